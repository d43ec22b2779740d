/*
 * Checks two rules under Robolectric without opening any screen: how SocketManager's companion
 * frames a batch on the wire, and how PinyinUtils groups contacts by first letter. The framing
 * test writes two files into one byte buffer with writeFile, then reads them back with readTitle
 * and readBody in the same order the receiver would, and finally cuts the buffer short. The pinyin
 * test passes names in Chinese, Latin letters, a digit-led name and null, and checks the exact
 * order and group letter of each.
 */
package com.evraria.module_wireless_ransmission;

import static org.junit.Assert.*;

import com.evraria.module_wireless_ransmission.entity.ContactsInfo;
import com.evraria.module_wireless_ransmission.entity.ContactsNumber;
import com.evraria.module_wireless_ransmission.entity.PinYinContactsInfoEntity;
import com.evraria.module_wireless_ransmission.entity.WirelessTitleEntity;
import com.evraria.module_wireless_ransmission.util.PinyinUtils;
import com.evraria.module_wireless_ransmission.util.SocketManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import kotlin.Unit;

/** The rules the transfer jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class WirelessRulesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void headerAndBytesFraming() throws Exception {
        // A small UTF-8 JSON body, like a contact file, written ahead of a large binary one.
        byte[] first = "{\"name\":\"张三\"}".getBytes("UTF-8");
        byte[] second = new byte[300_000];
        new Random(1).nextBytes(second);
        List<Integer> progress = new ArrayList<>();
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(wire);
        // Both files go onto one stream, each as a header followed by its bytes.
        SocketManager.Companion.writeFile(out, new WirelessTitleEntity(1, "通讯录-1", first.length, 2),
                new ByteArrayInputStream(first), p -> Unit.INSTANCE);
        SocketManager.Companion.writeFile(out, new WirelessTitleEntity(4, "Notes.apk", second.length, 2),
                new ByteArrayInputStream(second), p -> { progress.add(p); return Unit.INSTANCE; });
        // The progress callback has to end at 100 and rise strictly on every call, so no value
        // repeats.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        for (int i = 1; i < progress.size(); i++) assertTrue(progress.get(i) > progress.get(i - 1));

        // The receiver reads each header, then exactly its size in bytes, until the batch ends.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(wire.toByteArray()));
        // Each header is read before its body; reading a header's size bytes leaves the stream at
        // the next header.
        WirelessTitleEntity title = SocketManager.Companion.readTitle(in);
        assertEquals(new WirelessTitleEntity(1, "通讯录-1", first.length, 2), title);
        File a = tmp.newFile();
        SocketManager.Companion.readBody(in, title.getSize(), a, p -> Unit.INSTANCE);
        assertArrayEquals(first, Files.readAllBytes(a.toPath()));
        title = SocketManager.Companion.readTitle(in);
        assertEquals("Notes.apk", title.getName());
        assertEquals(4, title.getType());
        File b = tmp.newFile();
        SocketManager.Companion.readBody(in, title.getSize(), b, p -> Unit.INSTANCE);
        assertArrayEquals(second, Files.readAllBytes(b.toPath()));
        // A clean end of stream after the last body reads as null, which ends the batch.
        assertNull(SocketManager.Companion.readTitle(in));

        // A connection cut inside a file's bytes is an error, not a shorter file.
        byte[] cut = Arrays.copyOf(wire.toByteArray(), wire.size() - 10);
        in = new DataInputStream(new ByteArrayInputStream(cut));
        SocketManager.Companion.readBody(in, SocketManager.Companion.readTitle(in).getSize(), a, p -> Unit.INSTANCE);
        title = SocketManager.Companion.readTitle(in);
        try {
            SocketManager.Companion.readBody(in, title.getSize(), b, p -> Unit.INSTANCE);
            fail();
        } catch (Exception expected) {
            assertTrue(expected instanceof EOFException);
        }
    }

    @Test
    public void pinyinGroupsByFirstLetter() {
        List<ContactsInfo> contacts = new ArrayList<>();
        // Covers Chinese, lower-case and capitalised Latin names, a name led by digits and a null
        // name.
        String[] names = {"张三", "李四", "bob", "阿明", "110报警", "Anna", null};
        for (int i = 0; i < names.length; i++) {
            contacts.add(new ContactsInfo(i, names[i], new ArrayList<ContactsNumber>()));
        }
        List<String> got = new ArrayList<>();
        for (PinYinContactsInfoEntity e : PinyinUtils.INSTANCE.HanToPin(contacts)) {
            got.add(e.getItemName() + ":" + e.getContactsInfo().getDisplayName());
        }
        // Groups come out A to Z, with # last for the null and digit-led names; inside a group the
        // order is exactly as listed here, with 阿明 before Anna and null before 110报警.
        assertEquals(Arrays.asList("A:阿明", "A:Anna", "B:bob", "L:李四", "Z:张三", "#:null", "#:110报警"), got);
    }
}
