package com.evraria.module_wireless_ransmission.util

import com.blankj.utilcode.util.GsonUtils
import com.evraria.lib_base.entity.EventEntity
import com.evraria.module_wireless_ransmission.entity.FileInfoEntity
import com.evraria.module_wireless_ransmission.entity.WirelessTitleEntity
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import org.greenrobot.eventbus.EventBus

/**
 * File transfer over a TCP socket. One connection carries one batch: per file a header (the
 * WirelessTitleEntity as JSON, writeUTF) and then exactly header.size bytes; the sender closes the
 * connection after the last file. Progress goes out on the EventBus: 1000-1004 on the sending
 * side, 2000-2004 on the receiving side.
 */
class SocketManager {
    /** The port the receiver listens on. */
    var sPort = 0

    companion object {
        private var instance: SocketManager? = null

        /**
         * The receiver: listens on a free port (once per process) and saves every file it is sent
         * into WirelessSendFile.getSavePath().
         */
        @Synchronized
        fun getInstance(): SocketManager = instance ?: SocketManager().also {
            // listen runs before the instance is stored, so sPort is set when any caller gets it;
            // if binding throws, instance stays null and the next call tries again.
            it.listen()
            instance = it
        }

        /** Writes one file's header and bytes; onProgress gets the sent percent. */
        fun writeFile(out: DataOutputStream, title: WirelessTitleEntity, input: InputStream, onProgress: (Int) -> Unit) {
            // writeUTF limits the header to 65535 encoded bytes.
            out.writeUTF(GsonUtils.toJson(title))
            // title.size has to equal the input's length: a shorter input throws, and extra bytes
            // are not sent.
            copy(input, out, title.size, onProgress)
            out.flush()
        }

        /**
         * Reads the next header, or null at the end of the batch; the file's bytes are left for
         * readBody.
         */
        fun readTitle(input: DataInputStream): WirelessTitleEntity? = try {
            GsonUtils.fromJson(input.readUTF(), WirelessTitleEntity::class.java)
        } catch (e: EOFException) {
            null
        }

        /** Reads exactly size bytes into file; a stream ending before that is an error. */
        fun readBody(input: DataInputStream, size: Long, file: File, onProgress: (Int) -> Unit) {
            FileOutputStream(file).use { copy(input, it, size, onProgress) }
        }

        private fun copy(input: InputStream, out: OutputStream, size: Long, onProgress: (Int) -> Unit) {
            val buffer = ByteArray(64 * 1024)
            var done = 0L
            var percent = -1
            while (done < size) {
                // Never read past size, or the next file's header would be swallowed.
                val read = input.read(buffer, 0, minOf(buffer.size.toLong(), size - done).toInt())
                if (read < 0) throw EOFException("stream ended after $done of $size bytes")
                out.write(buffer, 0, read)
                done += read
                // Reported only when the whole percent changes: 100 MiB in 64 KiB reads gives 101
                // calls, not 1600. A size of 0 never enters the loop.
                val now = (done * 100 / size).toInt()
                if (now != percent) onProgress(now).also { percent = now }
            }
        }

        private fun post(code: Int, data: Any? = null, tag: Any? = null) {
            EventBus.getDefault().post(EventEntity(code, data, tag))
        }
    }

    private fun listen() {
        val server = ServerSocket(0)
        sPort = server.localPort
        Thread {
            while (true) {
                try {
                    // Connections are served one after another; the next accept waits until this
                    // batch ends.
                    server.accept().use { receive(DataInputStream(BufferedInputStream(it.getInputStream()))) }
                } catch (e: Exception) {
                    post(2001, e.message)
                }
            }
        }.start()
    }

    private fun receive(input: DataInputStream) {
        while (true) {
            val title = readTitle(input) ?: break
            post(2000, tag = GsonUtils.toJson(title))
            val file = File(WirelessSendFile.getSavePath(), title.name)
            readBody(input, title.size, file) { post(2002, it) }
            post(2003, file.absolutePath)
        }
        post(2004)
    }

    /**
     * The sender: sends every file of a copy of map to the receiver at ip:port. Blocks; run it on a
     * worker thread.
     */
    fun sendFile(map: Map<String, FileInfoEntity>, ip: String, port: Int) {
        // Copied once, so the header count and the files actually sent agree.
        val files = map.values.toList()
        try {
            Socket(ip, port).use { socket ->
                val out = DataOutputStream(BufferedOutputStream(socket.getOutputStream()))
                files.forEach { entity ->
                    post(1000, entity.name)
                    val file = File(entity.path)
                    FileInputStream(file).use {
                        writeFile(out, WirelessTitleEntity(entity.fileType, entity.name, file.length(), files.size), it) { percent -> post(1002, percent) }
                    }
                    post(1003, entity.name)
                }
            }
            post(1004)
        } catch (e: IOException) {
            post(1001, e.message)
        }
    }
}
