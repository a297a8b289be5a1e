/*
 * Dialog that previews a captured bitmap and offers Google and Facebook sharing. onCreate loads
 * the layout and then fills the image view, wires the Google button and prepares Facebook Open
 * Graph content, so the layout must hold all three views. The Google path dismisses and hands the
 * bitmap plus store-link text to a share command. The Facebook button gets prebuilt content, and
 * its click listener dismisses the dialog and recycles the bitmap.
 */
package com.mibevia.crabsandshells.game.view.screenshot;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.widget.ShareButton;
import com.mibevia.activity.dialog.BaseDialog;
import com.mibevia.androidlifecycle.G;
import com.mibevia.crabsandshells.R;
import com.mibevia.googlewrapper.share.GoogleShareImageCommand;

public class ScreenshotDialog extends BaseDialog {
    /**
     * The same bitmap backs the preview and both share paths; once recycled on the Facebook path
     * it can no longer be drawn or shared.
     */
    private Bitmap bitmap;

    public ScreenshotDialog(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenshot_dialog);
        setTitle("Share with Friends");
        initImage();
        initGoogleShare();
        initFacebookShare();
    }

    private void initImage() {
        ImageView image = (ImageView) findViewById(R.id.imageView);
        image.setImageBitmap(bitmap);
    }

    private void initGoogleShare() {
        findViewById(R.id.googleShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is not recycled on this path because the share command is handed the
                // same bitmap reference.
                dismiss();
                new GoogleShareImageCommand()
                        .setText(getTitle())
                        .setBitmap(bitmap)
                        .execute();
            }
        });
    }

    private void initFacebookShare() {
        // Content nests three levels: the photo sits inside an Open Graph object, the object
        // inside an action, and the action inside the shareable content.
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .setCaption("https://play.google.com/store/apps/details?id=" + G.app.getPackageName())
                .build();
        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                .putString("og:type", "crabs-and-shels:screenshot")
                .putString("og:title", "Penguin story")
                .putString("og:url", "https://market.android.com/details?id=" + G.app.getPackageName())
                .putPhoto("og:image", photo)
                .build();

        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType("crabs-and-shels:take")
                .putObject("screenshot", object)
                .build();

        // The preview property name must match the key given to putObject, here screenshot, so the
        // preview knows which object to show.
        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName("screenshot")
                .setAction(action)
                .build();

        ShareButton shareButton = (ShareButton) findViewById(R.id.facebookShare);
        shareButton.setShareContent(content);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                bitmap.recycle();
            }
        });
    }

    /**
     * Share text with a link to the app's store page.
     *
     * @return title
     */
    private String getTitle() {
        return "Who saw this game, Penguin in the box?\n" +
                "https://play.google.com/store/apps/details?id=" + G.app.getPackageName();
    }
}
