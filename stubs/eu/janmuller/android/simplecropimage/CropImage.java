// Stand-in for the simple-crop-image library (not served by any registry): crops the given picture to the asked aspect and returns its path.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at "image-path" around its centre to the aspectX:aspectY shape, writes it as a
 * JPEG to "image-path1" (or back to "image-path" when that is missing) and returns RESULT_OK with the
 * written path as "image-path"; a picture that can't be read or written ends it with RESULT_CANCELED.
 */
public class CropImage extends Activity {
    /**
     * Crops at once, with no user step; the library's activity lets the user place the crop box.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String source = intent.getStringExtra("image-path");
        String target = intent.getStringExtra("image-path1");
        if (target == null) {
            target = source;
        }
        int aspectX = intent.getIntExtra("aspectX", 0);
        int aspectY = intent.getIntExtra("aspectY", 0);
        Bitmap picture = source == null ? null : BitmapFactory.decodeFile(source);
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                width = Math.max(1, height * aspectX / aspectY);
            } else {
                height = Math.max(1, width * aspectY / aspectX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                (picture.getHeight() - height) / 2, width, height);
        try (FileOutputStream out = new FileOutputStream(target)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", target));
        finish();
    }
}
