/*
 * Fresco postprocessor that runs on each decoded avatar bitmap and saves it to disk. It encodes
 * the bitmap as PNG and passes the bytes to FileUtils.saveChildPortrait for the child given at
 * construction. The bitmap shown on screen is left unchanged.
 */
package com.solvetec.gululu.modules.friends;

import android.graphics.Bitmap;

import com.solvetec.gululu.database.Child;
import com.facebook.imagepipeline.request.BasePostprocessor;

import java.io.ByteArrayOutputStream;

import unnamed.FileUtils;

public class AvatarPostprocessor extends BasePostprocessor {

    private Child child;

    private float density;

    public AvatarPostprocessor(Child child, float density) {
        this.child = child;
        this.density = density;
    }

    @Override
    public String getName() {
        return super.getName();
    }


    @Override
    public void process(Bitmap bitmap) {
        super.process(bitmap);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A recycled bitmap's pixels can no longer be read, so the encode and save are skipped.
        if (!bitmap.isRecycled()) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] data = baos.toByteArray();
            FileUtils.saveChildPortrait(data, child);
        }
    }
}
