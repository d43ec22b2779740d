package com.evraria.module_wireless_ransmission.entity

/**
 * The receiver's address, shown as JSON in its QR code.
 */
data class IpPortEntity(val ipText: String, val port: Int)
