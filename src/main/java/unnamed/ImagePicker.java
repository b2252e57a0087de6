package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * Starts the gallery, camera and crop screens for the portrait. Results come back to the
 * activity's onActivityResult: request 0 from the gallery, 1 from the camera and
 * Crop.REQUEST_CROP (6709) from the crop screen.
 */
public class ImagePicker {

    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Asks the camera to write the photo into a new temp file.
     *
     * @return the path of that file
     */
    public static String capturePhoto(Activity activity) {
        String path = FileUtils.getTempImagePath("camera");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(activity, new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1);
        return path;
    }

    /** Opens a square crop of the image; the cropped file is written to the temp folder. */
    public static void startCrop(Uri source, Activity activity) {
        Uri destination = Uri.fromFile(new File(FileUtils.getTempImagePath("crop")));
        Crop.of(source, destination).asSquare().start(activity);
    }
}
