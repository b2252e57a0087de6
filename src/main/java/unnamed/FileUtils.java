/*
 * Builds the app's storage paths, creates the folders and reads and writes files under them.
 * Directory getters such as getTempDir and getLogDir create their folder on demand and return it
 * with a trailing separator, so callers append file names directly. Temp and avatar image names
 * end with the current time in milliseconds, so each call yields a new file. saveCupMatch appends
 * to the cup-match text file in the log folder, readCupMatch reads it back whole and
 * deleteCupMatch removes it. saveChildPortrait writes a child's portrait, records its path on the
 * Child and persists the Child through the data manager.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;

import com.solvetec.gululu.MyApplication;
import com.solvetec.gululu.database.Child;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Only MEDIA_MOUNTED counts, which means readable and writable; media mounted read-only do
     * not.
     */
    public static boolean isSdCardMounted() {
        return (Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED);
    }

    public static String getStorageDir() {
        // Falls back to the private temp folder when external storage is not writable, so callers
        // get a directory path ending in a separator either way.
        if (isSdCardMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        } else {
            return getTempDir();
        }
    }

    /**
     * The app's private data directory (e.g. "/data/data/<package name>/"). The trailing
     * separator lets callers append names without adding one.
     */
    public static String getAppDataDir() {
        return MyApplication.getInstance().getApplicationInfo().dataDir + File.separator;
    }

    public static String getTempDir() {
        // Created on first use; a failed mkdirs is not reported, so the returned path may not
        // exist.
        String tempDir = getAppDataDir() + "temp" + File.separator;
        File tempDirFile = new File(tempDir);
        if (!tempDirFile.exists()) {
            tempDirFile.mkdirs();
        }
        return getAppDataDir() + "temp" + File.separator;
    }

    public static String getAvatarPath(String photoName) {
        // photoName followed by the current millisecond count makes each call a distinct file
        // name. Only the parent folder is created here; the file itself is not.
        String path = getAppDataDir() + "avatar" + File.separator + photoName + System.currentTimeMillis() + ".png";
        File avatarPath = new File(path);
        if (!avatarPath.getParentFile().exists()) {
            avatarPath.getParentFile().mkdirs();
        }

        return path;
    }

    public static String getLogDir() {
        String logPath = getAppDataDir() + "log" + File.separator;
        File logDir = new File(logPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        return logPath;
    }

    public static boolean saveCupMatch(String a_pCupMatchJson) {
        // Each call appends, so repeated saves pile up in one file until deleteCupMatch runs. The
        // result is true even when the write fails, because appendToFile only prints the
        // exception.
        createDir(getCupMatchDir());
        // readCupMatch and deleteCupMatch build the same file name; changing it in one place
        // breaks the others.
        String a_pCupMatchFullPath = getCupMatchDir() + "cup_match.txt";
        File l_File = new File(a_pCupMatchFullPath);
        createFileIfAbsent(a_pCupMatchFullPath);
        appendToFile(a_pCupMatchJson, a_pCupMatchFullPath);
        return true;
    }


    public static boolean deleteCupMatch() {
        String a_pCupMatchFullPath = getCupMatchDir() + "cup_match.txt";

        return deleteFile(a_pCupMatchFullPath);
    }

    public static String getAudioCacheDir() {
        // Lies under external storage when it is mounted, otherwise under the app's temp folder;
        // the folder is not created here.
        return FileUtils.getStorageDir() + "com.solvetec.gululu" + File.separator + "audio_cache" + File.separator;
    }

    public static String readCupMatch() {
        String a_pCupMatchFullPath = getCupMatchDir() + "cup_match.txt";

        // Null when the file has never been written or has been deleted.
        return readFileText(a_pCupMatchFullPath);
    }

    public static String getCupMatchDir() {
        // Also creates the log folder, through getLogDir.
        return getLogDir() + File.separator;
    }
    /**
     * Creates a directory and any missing parent directories.
     *
     * @param dirPath path to the directory to create
     * @return true if the dir already existed or could be created
     */
    public static boolean createDir(String dirPath) {
        File dir = new File(dirPath);
        if (dir.exists()) {
            return true;
        }

        return dir.mkdirs();
    }

    /**
     * Creates an empty file at the provided filepath, iff it didn't already
     * exist.
     *
     * @param filePath the full filepath (with extension) to create
     * @return a File object corresponding to the provided filepath
     */
    public static File createFileIfAbsent(String filePath) {
        File file = new File(filePath);

        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Deletes a directory and all files within.
     *
     * @param dirPath the path of the directory to delete
     */
    public static void deleteDir(String dirPath) {
        // File.delete only removes empty directories, so the contents are cleared first.
        clearDirContents(dirPath);
        String delDirPath = dirPath.toString();
        File delDirFile = new File(delDirPath);
        delDirFile.delete();
    }

    /**
     * Empties the specified directory of contents.
     *
     * @param dirPath the path to the directory
     */
    public static void clearDirContents(String dirPath) {
        File dirFileOrFile = new File(dirPath);
        // A missing path or a plain file is left untouched; for a directory only its children are
        // removed, and the directory itself stays.
        if (dirFileOrFile.exists()) {
            if (dirFileOrFile.isDirectory()) {
                String[] children = dirFileOrFile.list();
                for (int i = 0; i < children.length; i++) {
                    File delFile;
                    // Handles dirPath with or without a trailing separator so that child paths
                    // always have one.
                    if (dirPath.endsWith(File.separator)) {
                        delFile = new File(dirPath + children[i]);
                    } else {
                        delFile = new File(dirPath + File.separator + children[i]);
                    }

                    if (delFile.isFile()) {
                        delFile.delete();
                    }

                    if (delFile.isDirectory()) {
                        // Each subdirectory is emptied recursively and then removed, so the whole
                        // tree under dirPath goes.
                        clearDirContents(dirPath + "/" + children[i]);
                        deleteDir(dirPath + "/" + children[i]);
                    }
                }
            }
        }
    }

    /**
     * deletes a file if it exists.
     *
     * @param filePath the full filepath (with extension) to delete
     * @return True if deleted, False if couldn't delete
     */
    public static boolean deleteFile(String filePath) {
        boolean deleted = false;

        if (StringUtils.isNonEmpty(filePath)) {
            File file = new File(filePath);

            // Directories are never deleted here; a null, empty or missing path returns false.
            if (file.exists() && !file.isDirectory()) {
                if (file.isFile()) {
                    deleted = file.delete();
                }
            }
        }

        return deleted;
    }

    /**
     * Reuses the child's recorded portrait path if there is one; otherwise builds a new name in
     * the app files folder from the serial number and the current millis. A missing file is
     * created and written. An existing file is replaced only when the child's update flag is set:
     * it is deleted and the bytes go under a fresh timestamped name. After either write the path
     * is recorded and the flag cleared. A null child returns null.
     */
    public static File saveChildPortrait(byte[] buf, Child child) {
        File file = null;
        if (child == null) {
            Logger.logError("小孩为空");
            return null;
        }
        String serialNumber = child.getX_child_sn();
        String path = "";
        if (!TextUtils.isEmpty(child.getPortraitPath())) {
            path = child.getPortraitPath();
        } else {
            path = MyApplication.getInstance().getFilesDir().getAbsolutePath() + "/" + serialNumber + System.currentTimeMillis() + ".png";
        }
        file = new File(path);
        try {
            if (!file.exists()) {
                Logger.logDebug(child.getNickname() + "的图片不存在,保存至本地");
                if (file.createNewFile()) {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    try {
                        outputStream.write(buf);
                    } finally {
                        outputStream.close();
                    }
                }
                child.setPortraitPath(path);
                child.setUpdate(false);
            } else {
                Logger.logDebug(child.getNickname() + "的图片已存在");
                if (child.isUpdate()) {
                    Logger.logDebug("需要更新图片");
                    if (file.delete()) {
                        path = MyApplication.getInstance().getFilesDir().getAbsolutePath() + "/" + serialNumber + System.currentTimeMillis() + ".png";
                        file = new File(path);
                        if (file.createNewFile()) {
                            FileOutputStream outputStream = new FileOutputStream(file);
                            try {
                                outputStream.write(buf);
                            } finally {
                                outputStream.close();
                            }
                            child.setPortraitPath(path);
                            child.setUpdate(false);
                        }
                    }
                }
            }

            // Runs whenever no IOException occurred, including when nothing was written, so the
            // child is saved with whatever path and flag it now holds.
            DataManagerFactory.createDataManager(MyApplication.getInstance()).saveObject(child);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // May be the old file when deletion or creation failed, or the target of a write that
        // threw IOException.
        return file;
    }

    /**
     * Reads the whole file in 1000-byte chunks and encodes it as a single Base64 line with no line
     * breaks (NO_WRAP). Returns null when the file is missing or a read fails.
     */
    public static String fileToBase64(String path) {
        String base64 = null;
        InputStream in = null;
        File file = new File(path);
        try {
            if (file.exists()) {
                in = new FileInputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
                byte[] buf = new byte[1000];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }

                in.close();
                bos.close();
                byte[] bytes = bos.toByteArray();
                base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    /**
     * Get a path for a temporary image in the temp directory.
     *
     * @param fileName the Name of the file to be created.
     * @return the full path of the image
     */
    public static String getTempImagePath(String fileName) {
        // The timestamp suffix gives each call a new name, e.g. fileName "crop" becomes
        // "temp/crop<millis>.png".
        return getTempDir() + fileName + System.currentTimeMillis() + ".png";
    }

    /**
     * Write bytes to a file.
     *
     * @param img_bytes the data to write
     * @param img_path  the path to the file
     */
    public static File writeBytesToNamedFile(byte[] img_bytes, String img_path) throws IOException {
        // createFileIfAbsent makes sure the file exists; the write then replaces any earlier
        // content.
        return writeBytesToFile(img_bytes, createFileIfAbsent(img_path));
    }

    public static File writeBytesToFile(byte[] img_bytes, File dst) throws IOException {
        // FileOutputStream opened without append truncates an existing file, so dst ends up
        // holding exactly img_bytes.
        OutputStream out = new FileOutputStream(dst);
        try {
            out.write(img_bytes);
            out.flush();
        } finally {
            out.close();
        }

        return dst;
    }

    /**
     * Empties the temporary directory.
     */
    public static void clearTempDir() {
        // Removes every file and subfolder but keeps the temp folder itself.
        clearDirContents(getTempDir());
    }

    public static File saveImageToTemp(byte[] imageBytes, String fileName) throws IOException {
        // Returns null without writing when there are no bytes or no file name, so callers must
        // handle null.
        if (imageBytes == null || !StringUtils.isNonEmpty(fileName)) {
            return null;
        }

        return writeBytesToNamedFile(imageBytes, getTempImagePath(fileName));
    }

    public static File saveImageToAvatar(byte[] imageBytes, String fileName) throws IOException {
        if (imageBytes == null || !StringUtils.isNonEmpty(fileName)) {
            return null;
        }

        // Stored in the private avatar folder under a timestamped name, out of reach of
        // clearTempDir, unlike saveImageToTemp.
        return writeBytesToNamedFile(imageBytes, getAvatarPath(fileName));
    }

    /**
     * Returns True if the given path exists, False otherwise
     */
    public static boolean fileExists(String path) {
        if (path == null) {
            return false;
        } else {
            File file = new File(path);
            return file.exists();
        }
    }


    private static void appendToFile(String pStr, String pFileName) {
        FileWriter l_writer = null;
        try {

            Logger.logDebug("写文件" + pFileName);

            // The true flag opens the file in append mode; text is encoded with the platform
            // default charset.
            l_writer = new FileWriter(pFileName, true);
            l_writer.write(pStr);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                l_writer.flush();
                l_writer.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The bytes are decoded with the platform default charset, the same one appendToFile writes
     * with. Returns null when the file is missing or a read fails.
     */
    private static String readFileText(String pFileName) {

        String l_strResult = null;
        StringBuffer l_strBuffer = new StringBuffer();

        File l_File = new File(pFileName);
        try {
            FileInputStream instream = new FileInputStream(l_File);
            try {
                ByteArrayOutputStream l_bytes = new ByteArrayOutputStream();
                int t_char = 0;
                // Reads one byte per call; the bytes are decoded together afterwards, so a
                // multi-byte character is not split between reads.
                while((t_char = instream.read()) != -1) {
                    l_bytes.write(t_char);
                }
                l_strBuffer.append(new String(l_bytes.toByteArray()));
            } finally {
                instream.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return l_strResult;
        } catch (IOException e) {
            e.printStackTrace();
            return l_strResult;
        }

        l_strResult = l_strBuffer.toString();


        return l_strResult;
    }

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        } else {
            return FileProvider.getUriForFile(context, "com.solvetec.gululu.fileprovider", file);
        }

    }

}
