package com.fenrania.nature.multi.photo.frame.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.fenrania.nature.multi.photo.frame.R;

import java.io.File;

/**
 * Shows the image MainActivity saved and sends it to other apps through a chooser.
 */
public class ShareActivity extends AppCompatActivity {

    /**
     * The saved file. MainActivity sends its absolute path in the "ImageUri" string extra.
     */
    public File imageFile;
    public ImageView imageView;
    public Button shareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        imageFile = new File(getIntent().getStringExtra("ImageUri"));
        imageView = findViewById(R.id.share_image);
        imageView.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));

        shareButton = findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A content Uri from the FileProvider, since Android 7+ refuses file:// Uris.
                Uri uri = FileProvider.getUriForFile(ShareActivity.this,
                        "com.fenrania.nature.multi.photo.frame.fileprovider", imageFile);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getString(R.string.share_chooser_title)));
            }
        });
    }
}
