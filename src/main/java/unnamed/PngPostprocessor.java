/*
 * Encodes each bitmap that the image pipeline post-processes as PNG bytes, after the base class
 * has done its own processing, and passes the bytes to ChildPortraitPresenter.savePortrait.
 */
package unnamed;

import android.graphics.Bitmap;

import com.solvetec.gululu.modules.ChildPortraitPresenter;
import com.facebook.imagepipeline.request.BasePostprocessor;

import java.io.ByteArrayOutputStream;

public class PngPostprocessor extends BasePostprocessor {

    private ChildPortraitPresenter callback;

    public PngPostprocessor(ChildPortraitPresenter callback) {
        this.callback = callback;
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public void process(Bitmap bitmap) {
        super.process(bitmap);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // A recycled bitmap cannot be compressed, so in that case nothing is saved and the
        // presenter is not called.
        if (!bitmap.isRecycled()) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] b = bos.toByteArray();
            callback.savePortrait(b);
        }

    }
}
