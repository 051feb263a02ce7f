package garvirel.chat.translator.alllanguage.appdatas.cam_gall;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

/**
 * Gets a picture from the camera (extra "camera" true) or the gallery, lets the crop activity
 * cut it, reads its text and opens TranslatePage with "which" 3 and that text. It has no screen
 * of its own and finishes once TranslatePage opens, or when a step is cancelled or no text is
 * found.
 */
public class MyCrop extends AppCompatActivity {

    private static final int CAMERA = 1;
    private static final int GALLERY = 2;
    private static final int CROP = 3;

    /**
     * Where the camera writes its full-size picture (a new MediaStore entry).
     */
    Uri picUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getBooleanExtra("camera", false)) {
            picUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
            startActivityForResult(intent, CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, GALLERY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancelled step (camera, gallery or crop) ends the flow.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        if (requestCode == CAMERA) {
            performCrop(picUri);
        } else if (requestCode == GALLERY) {
            performCrop(data.getData());
        } else if (requestCode == CROP) {
            // The crop activity returns the cut picture as a Bitmap in the "data" extra.
            Bitmap bitmap = data.getParcelableExtra("data");
            readText(bitmap);
        }
    }

    private void performCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP);
    }

    /**
     * Joins the recognized blocks with "\n" and hands the text to TranslatePage.
     */
    private void readText(Bitmap bitmap) {
        TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        if (!textRecognizer.isOperational()) {
            MyUtils.Toast(this, "Text recognition is not available");
            finish();
            return;
        }

        SparseArray<TextBlock> items = textRecognizer.detect(new Frame.Builder().setBitmap(bitmap).build());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) text.append("\n");
            text.append(items.valueAt(i).getValue());
        }

        if (text.length() == 0) {
            MyUtils.Toast(this, "No Text Found");
            finish();
            return;
        }

        Intent intent = new Intent(this, TranslatePage.class);
        intent.putExtra("which", 3);
        intent.putExtra("text", text.toString());
        startActivity(intent);
        finish();
    }
}
