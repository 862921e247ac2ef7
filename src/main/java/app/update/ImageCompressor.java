/*
 * Shrinks a photo file in place. compressImage decodes it subsampled toward 480x800 and rotates it
 * by its EXIF orientation. It then overwrites the same path as JPEG at quality 70. If writing
 * fails it returns the input path.
 */
package app.update;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class ImageCompressor {

    public static final ImageCompressor INSTANCE = new ImageCompressor();

    /**
     * Uses the smaller rounded ratio, so neither side drops below its requested size before the
     * decoder's own rounding. Example: a 3000x4000 image gives widthRatio round(6.25)=6 and
     * heightRatio round(5.0)=5, so the result is 5, which BitmapFactory rounds down to the power
     * of two 4. Images already within 480x800 return 1.
     */
    public final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = kotlin.math.MathKt.roundToInt(((float) height) / ((float) reqHeight));
            int widthRatio = kotlin.math.MathKt.roundToInt(((float) width) / ((float) reqWidth));
            if (heightRatio >= widthRatio) {
                heightRatio = widthRatio;
            }
            return heightRatio;
        }
        return 1;
    }

    /**
     * The first decode only fills in the dimensions and allocates no pixels; the second one
     * decodes with the chosen sample size. The not-null check throws when the file cannot be
     * decoded.
     */
    public final Bitmap decodeSampledBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        Bitmap decodeFile = BitmapFactory.decodeFile(filePath, options);
        Intrinsics.checkExpressionValueIsNotNull(decodeFile, "BitmapFactory.decodeFile(filePath, options)");
        return decodeFile;
    }

    /**
     * Only the plain 90, 180 and 270 degree orientations rotate; mirrored values, missing tags and
     * read failures all give 0.
     */
    public final int readExifRotation(String filePath) {
        try {
            int attributeInt = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (attributeInt == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            }
            if (attributeInt != ExifInterface.ORIENTATION_ROTATE_90) {
                if (attributeInt != ExifInterface.ORIENTATION_ROTATE_270) {
                    return 0;
                }
                return 270;
            }
            return 90;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The filter flag smooths the rotated pixels; the result is a new bitmap and the input is left
     * untouched.
     */
    public final Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Intrinsics.checkExpressionValueIsNotNull(createBitmap, "Bitmap.createBitmap(\n   …height, m, true\n        )");
        return createBitmap;
    }

    public final String compressImage(String filePath) {
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        String path = new File(filePath).getPath();
        Bitmap decodeSampledBitmap = decodeSampledBitmap(filePath);
        int readExifRotation = readExifRotation(filePath);
        if (readExifRotation != 0) {
            decodeSampledBitmap = rotateBitmap(readExifRotation, decodeSampledBitmap);
        }
        // The compressed image replaces the original file
        File file = new File(path);
        try {
            if (!file.exists()) {
                // Parent directories are created only when the target file does not yet exist.
                file.getParentFile().mkdirs();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            decodeSampledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return filePath;
        }
        return file.getPath();
    }
}
