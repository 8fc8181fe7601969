/*
 * Static helpers for reading and writing files on disk and in app-private storage, hex-encoding a
 * message digest, checking external storage state and checking the app's own manifest. A string
 * table, built once at class load by XORing character arrays, supplies most of the log messages,
 * lookup keys and the digest algorithm name, and most methods read it by fixed index.
 * checkManifestConfig asks PackageManager for the package's activities, services, requested
 * permissions and meta-data. It appends a message to one buffer for each expected entry that is
 * absent, then logs the buffer and returns whether anything was written.
 */
package com.welvefen.adlib_android;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every member is static; the only shared state is the string table filled by the static
 * initializer.
 */
public class FileUtils {

    static {
        // Entries are indexed by position (0 to 34) throughout the class, so inserting or
        // reordering one changes which message, key or algorithm name each caller gets.
        decodedStrings = new String[]{
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars("")),
                decodeChars(toXoredChars(""))
        };
    }

    /**
     * Write bytes to a file. This utility method opens and closes the
     * file.
     */
    public static File writeBytesToFile(byte data[], String filepath) {
        // Both locals sit outside the try so finally can close the stream and the File can be
        // returned even after a failure.
        BufferedOutputStream bos = null;
        File f = null;
        try {
            f = new File(filepath);
            // An existing file is returned untouched and its content is never compared or
            // overwritten, so a caller who wants new bytes written must delete it first, for
            // example with deleteFileIfExists.
            if (f.exists()) {
                return f;
            }
            f.getParentFile().mkdirs();
            f.createNewFile();

            // Closing bos in finally flushes its buffer and closes fos beneath it; without that
            // close the written bytes could stay in the buffer.
            FileOutputStream fos = new FileOutputStream(f);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure f is still returned, and it may point at an empty or partly written file
            // if createNewFile already ran.
            DebugLog.error(decodedStrings[0]);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    DebugLog.error(decodedStrings[0]);
                }
            }
        }
        return f;
    }

    /**
     * Reads one byte at a time and casts each byte to a char, so only single-byte text comes back
     * intact; a UTF-8 "é" (bytes 0xC3 0xA9) returns as two separate chars. Any IOException,
     * including a missing file, yields "".
     */
    public static String readInternalFile(Context context, String strFileName) {
        String content = "";

        try {
            FileInputStream inStream = context.openFileInput(strFileName);
            StringBuffer stream = new StringBuffer();
            int read = -1;
            while ((read = inStream.read()) != -1) {
                stream.append((char) read);
            }

            inStream.close();
            return stream.toString();
        } catch (IOException e) {

        }
        return content;
    }

    public static String extractSegment(String body) {
        // Only the body is lowercased, so the match ignores case only when the searched table
        // entry is itself lowercase.
        int index = body.toLowerCase().indexOf(decodedStrings[4]);
        if (index != -1) {
            int start = body.toLowerCase().lastIndexOf("", index);
            if (start != -1) {
                start += 1;
                // The end is fixed at four characters past the match start, whatever the length of
                // the searched value; a match at index 10 gives end 14, and substring throws if
                // that end passes the body's length.
                int end = index + 4;
                body = body.substring(start, end);
            }
        } else {
            // When the key is absent, the whole body is replaced by table entry 3.
            body = decodedStrings[3];
        }
        return body;
    }

    /**
     * XORs each char in place with a key chosen by position modulo 5: remainders 0 to 3 use 107,
     * 17, 23 and 111, and remainder 4 falls to the default 123; index 7 has remainder 2 and so
     * uses 23. Because XOR undoes itself, applying the same keys twice restores the input.
     */
    private static String decodeChars(char ac[]) {
        int j = ac.length;
        for (int i = 0; j > i; i++) {
            int k;
            switch (i % 5) {
                default:
                    k = 123;
                    break;

                case 0:
                    k = 107;
                    break;

                case 1:
                    k = 17;
                    break;

                case 2:
                    k = 23;
                    break;

                case 3:
                    k = 111;
                    break;
            }
            ac[i] = (char) (ac[i] ^ k);
        }

        // Interning makes equal table entries share one String instance.
        return new String(ac).intern();
    }

    /**
     * Write String to a file. This utility method opens and closes the
     * file.
     */
    public static void writeStringToFile(Context context, File file, String obj) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            // FileOutputStream without the append flag truncates, so any earlier content is
            // replaced; parent directories are not created, and a missing one fails here and is
            // logged.
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            bos.write(obj.getBytes());
        } catch (Exception e) {
            DebugLog.error(decodedStrings[0]);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    DebugLog.error(decodedStrings[0]);
                }
            }
        }
    }

    /**
     * Writes the bytes to the named file in the application's files directory.
     */
    public static void writeInternalFile(Context context, String strFileName, byte[] arrbyte) {
        try {
            // MODE_PRIVATE replaces any existing file of that name in the app's files directory;
            // every failure is swallowed, so callers cannot tell whether the write happened.
            FileOutputStream fos = context.openFileOutput(strFileName, Context.MODE_PRIVATE);
            fos.write(arrbyte);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {

        } catch (IOException e) {
        }

    }

    public static boolean isExternalStorageMounted() {
        try {
            final String state = Environment.getExternalStorageState();
            // Returns true only when the state equals table entry 6; a mismatch or an exception
            // gives false.
            if (state.equals(decodedStrings[6])) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks the manifest for the expected activities, services, permissions
     * and meta-data, logs what is missing and returns true if anything is.
     */
    public static boolean checkManifestConfig(Context context, boolean manifestFlag) {
        // branchFlag is read once, and its zero or non-zero value decides the extra branches
        // below.
        int flag = ControlFlags.branchFlag;
        StringBuffer sb = new StringBuffer();
        // mustForce lists activity names expected in the manifest; msgForce maps each name to the
        // message appended when it is missing.
        ArrayList<String> mustForce = new ArrayList<String>();
        HashMap<String, String> msgForce = new HashMap<String, String>();

        try {

            // manifestFlag true expects entries 33 and 32; false expects only 33.
            if (manifestFlag){
                mustForce.add(decodedStrings[33]);
                msgForce.put(decodedStrings[33], decodedStrings[20]);
                mustForce.add(decodedStrings[32]);
                msgForce.put(decodedStrings[32], decodedStrings[34]);
                if(flag!=0)
                {
                    // This adds entry 33 a second time. removeAll later drops every copy when the
                    // activity is present, but when it is missing its message is appended twice.
                    mustForce.add(decodedStrings[33]);
                    msgForce.put(decodedStrings[33], decodedStrings[20]);

                }

            }else{
                mustForce.add(decodedStrings[33]);
                msgForce.put(decodedStrings[33], decodedStrings[20]);
            }


        } catch (Exception ex) {

            throw ex;
        }


        // Names expected among requested permissions; each missing one is reported wrapped between
        // table entries 25 and 27.
        ArrayList<String> optionalPermission = new ArrayList<String>();
        optionalPermission.add(decodedStrings[15]);
        optionalPermission.add(decodedStrings[26]);
        optionalPermission.add(decodedStrings[12]);
        optionalPermission.add(decodedStrings[21]);
        optionalPermission.add(decodedStrings[19]);
        optionalPermission.add(decodedStrings[24]);
        optionalPermission.add(decodedStrings[18]);
        String requiredPermissionPreStr = decodedStrings[25];
        String requiredPermissionSufStr = decodedStrings[27];
        ArrayList<String> activitiesFromManifest = new ArrayList<String>();
        ArrayList<String> permissionFromManifest = new ArrayList<String>();

        try {
            // Four separate queries, one per PackageManager flag. Any exception jumps to the catch
            // at the end, which keeps whatever messages were already appended.
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            PackageInfo servicesInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            ActivityInfo[] activities = pi.activities;
            ServiceInfo[] services = servicesInfo.services;
            String[] permissions = pinfo.requestedPermissions;//Here Stored Permissions Requested

            //Checking whether the meta-data entry exists
            int metaValue = ai.metaData == null ? -100 : ai.metaData.getInt(decodedStrings[13], -100);
            // -100 marks a missing meta-data bundle or a missing key; Bundle.getInt also returns
            // the default when the stored value is not an int.
            if (metaValue == -100) {
                sb.append(decodedStrings[31]);
                sb.append(decodedStrings[11]);
            }

            //Check activities in manifest
            if (activities == null) {
                // A null activities array means the package declares no activities, so every
                // expected name is reported.
                sb.append(decodedStrings[16]);
                for (String str : mustForce) {
                    sb.append(msgForce.get(str) + "\n");
                }
            } else {

                int length=activities.length;
                int i=0;
                // a non-zero flag reads the first entry even when there is none
                if (flag != 0 || i < length) {
                    do {
                        activitiesFromManifest.add(activities[i].name);
                    } while (++i < length);
                }

                //Checking for validity of every activity in the manifest
                mustForce.removeAll(activitiesFromManifest);
                // After removeAll only names absent from the manifest remain, matched by exact
                // string equality. Example: manifestFlag true and entry 33 declared leaves [32],
                // giving one message.
                if (mustForce.size() != 0) {
                    sb.append(decodedStrings[16]);
                    for (String str : mustForce) {
                        sb.append(msgForce.get(str) + "\n");
                    }
                }
            }

            //Check services in manifest
            if(services ==null){
                // The same seven-part message, concatenated in this fixed order, is used for every
                // service failure below.
                sb.append(decodedStrings[22]);
                sb.append(decodedStrings[9]).append(decodedStrings[10]).append(decodedStrings[17]).append(decodedStrings[29]).append(decodedStrings[28]).append(decodedStrings[8]).append(decodedStrings[30]);

            }
            // a non-zero flag goes on with a missing or empty service list
            if (services != null || flag != 0) {
                if (services.length == 0) {
                    sb.append(decodedStrings[22]);
                    sb.append(decodedStrings[9]).append(decodedStrings[10]).append(decodedStrings[17]).append(decodedStrings[29]).append(decodedStrings[28]).append(decodedStrings[8]).append(decodedStrings[30]);

                }
                if (services.length != 0 || flag != 0) {
                    int i=0;
                    // Stops at the first service whose name starts with table entry 14 (indexOf
                    // returns 0). If none matches, the message is appended once, at the last
                    // index; with three services and no match, that happens at i == 2.
                    do {
                        if(services[i].name.indexOf(decodedStrings[14])==0){
                            break;
                        }else if(i==services.length-1){
                            sb.append(decodedStrings[22]);
                            sb.append(decodedStrings[9]).append(decodedStrings[10]).append(decodedStrings[17]).append(decodedStrings[29]).append(decodedStrings[28]).append(decodedStrings[8]).append(decodedStrings[30]);
                        }
                    } while (++i < services.length);
                }
            }


            if (permissions == null) {
                // A null requestedPermissions array means none were requested, so each expected
                // permission is reported.
                sb.append(decodedStrings[23]);
                for (String str : optionalPermission) {
                    sb.append(requiredPermissionPreStr + str + requiredPermissionSufStr + "\n");
                }
            } else {

                int length1=permissions.length;
                int i=0;
                // a non-zero flag reads the first entry even when there is none
                if (flag != 0 || i < length1) {
                    do {
                        permissionFromManifest.add(permissions[i]);
                    } while (++i < length1);
                }
                //Checking for validity of every permission in the manifest
                optionalPermission.removeAll(permissionFromManifest);
                // The names left are exactly the expected permissions that were not requested.
                if (optionalPermission.size() != 0) {
                    sb.append(decodedStrings[23]);
                    for (String str : optionalPermission) {
                        sb.append(requiredPermissionPreStr + str + requiredPermissionSufStr + "\n");
                    }
                }
            }

        } catch (Exception ex) {
            // Any failure above logs a warning, but execution continues, so a partial buffer is
            // still logged and decides the result.
            DebugLog.warn(decodedStrings[7]);
        }
        DebugLog.warn(sb.toString());
        // True when any message was appended, meta-data messages included.
        return sb.length() > 0;
    }

    /**
     * Read a byte array from a file. Returns null if the file is null or
     * cannot be read.
     */
    //从文件路径中读取文件内容
    public static byte[] readFileBytes(File f) {
        byte[] arrayOfByte = null;
        FileInputStream fis = null;

        // A null file logs table entry 1 and returns null without opening anything.
        if (f == null) {
            DebugLog.error(decodedStrings[1]);
            return arrayOfByte;
        }

        try {
            fis = new FileInputStream(f);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);

            byte buf[] = new byte[4096];
            int i = -1;
            // read returns how many bytes it actually filled, so only i bytes are copied; a
            // 5000-byte file reads 4096 and then 904.
            while ((i = fis.read(buf)) != -1)
                bos.write(buf, 0, i);
            fis.close();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
            // collected bytes.
            bos.close();
            arrayOfByte = bos.toByteArray();
        } catch (IOException ie) {
            ie.printStackTrace();
            // Returns null on a read failure, so callers must check for null before using the
            // array.
            DebugLog.error(decodedStrings[2]);
        }
        return arrayOfByte;
    }

    //判断字符串为空
    public static boolean isBlank(String str) {
        // True for null, "" or text made only of chars up to space, which trim removes; "  \t"
        // gives true.
        return str == null || "".equals(str) || str.trim().equals("");
    }

    // Reads the file with a 1024-byte buffer; returns null if the file is null or cannot be read.
    public static byte[] readFileBytesBuffered(File f) {
        byte[] arrayOfByte = null;
        FileInputStream fis = null;

        // Unlike readFileBytes, a null file returns null with nothing logged, and failures print
        // no stack trace.
        if (f == null) return arrayOfByte;

        try {
            fis = new FileInputStream(f);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);

            byte buf[] = new byte[1024];
            int i = -1;
            while ((i = fis.read(buf)) != -1)
                bos.write(buf, 0, i);
            fis.close();
            bos.close();
            arrayOfByte = bos.toByteArray();
        } catch (IOException ie) {
            DebugLog.error(decodedStrings[2]);
        }
        return arrayOfByte;
    }

    //Hex-encodes the message digest of s.
    public static final String digestHex(String s) {
        String r = null;
        try {
            StringBuffer sb = new StringBuffer();
            // The algorithm name comes from table entry 5; an unknown algorithm, or a null s
            // failing at getBytes, ends in the catch and returns null.
            MessageDigest md = MessageDigest.getInstance(decodedStrings[5]);
            md.update(s.getBytes());

            byte tmp[] = md.digest();
            int length = tmp.length;
            for (int i = 0; i < length; i++) {
                // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; byte 0xF0 is
                // -16, becomes 240 and prints as "f0".
                int j = tmp[i];
                if (j < 0) {
                    j += 256;
                }
                if (j < 16)
                    sb.append("");
                sb.append(Integer.toHexString(j));
            }

            r = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public static boolean fileExists(String path) {
        boolean r = false;
        try {
            File file = new File(path);

            // Any exception, such as the NullPointerException from new File(null), leaves the
            // result false.
            r = file.exists();
        } catch (Exception e) {

        }
        return r;
    }

    public static void deleteFileIfExists(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                // Only regular files are deleted; directories stay, and a failed delete is not
                // reported.
                if (file.isFile()) {
                    file.delete();
                }
            }
        } catch (Exception e) {

        }
    }

    private static char[] toXoredChars(String str) {
        char c[] = str.toCharArray();
        int len = c.length;
        // Strings of two or more chars pass through unchanged; a one-char string has its char
        // XORed with 0x7b before decodeChars applies its own keys.
        if (len < 2) {
            c[0] = (char) (c[0] ^ 0x7b);
        }

        return c;
    }

    /**
     * Declared after the static block but still assigned exactly once there, which a static final
     * field requires.
     */
    private static final String decodedStrings[];
}
