package com.mibevia.googlewrapper.share;

import android.graphics.Bitmap;
import android.net.Uri;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.utils.Command;
import com.google.android.gms.plus.PlusShare;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This Command will create a Google intent reflecting the shared image/post,
 * as configured through the setters of this command.
 */
@SuppressWarnings("UnusedDeclaration")
public class GoogleShareImageCommand implements Command
{

    //----------------------------------------------------------------------------------------------

    // Members
    private Bitmap bitmap;
    private String text;

    //----------------------------------------------------------------------------------------------

    /**
     * An Instance of the ActivityContext.
     */
    private ActivityContext activityContext = Factory.inject(ActivityContext.class);

    //----------------------------------------------------------------------------------------------

    @Override
    public void execute()
    {
        // setBitmap must be called before execute, because a null bitmap throws in saveImage. This
        // context also launches the share activity below.
        PlusShare.Builder share = new PlusShare.Builder(activityContext.getContext());

        // Save the bitmap to a temporary share image file.
        //------------------------------------------------------------------------------------------
        File file = new File(G.app.getExternalCacheDir(), "share.jpg");
        // The file must be written before its Uri is attached. The name is fixed, so each share
        // overwrites the image from the previous one.
        saveImage(file);

        // Set the share intent fields.
        //------------------------------------------------------------------------------------------
        share.setText(text);
        share.addStream(Uri.fromFile(file));
        // Matches the JPEG format that saveImage encodes.
        share.setType("image/jpg");

        // Initiate sharing intent.
        //------------------------------------------------------------------------------------------
        activityContext.getContext().startActivityForResult(share.getIntent(), 2);
    }

    //----------------------------------------------------------------------------------------------

    /**
     * This method will take the bitmap saves it to a local temporary file for sharing.
     *
     * @param file The file to store shared image.
     */
    private void saveImage(File file)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 is the JPEG maximum. The whole image is encoded into memory before the file
        // is opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Declared outside the try so that finally can close it. It stays null if opening the file
        // failed.
        FileOutputStream fileOutputStream = null;

        try
        {
            // Write the image to the specified file.
            //--------------------------------------------------------------------------------------
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes.toByteArray());
        }
        catch (FileNotFoundException e)
        {
            // Write failures are only logged, and execute still goes on to share the file.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Close the file.
            //--------------------------------------------------------------------------------------
            try
            {
                // The stream is null here when the FileOutputStream constructor threw.
                if (fileOutputStream != null)
                {
                    fileOutputStream.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * This Setter will set the {@link #bitmap} image for the GoogleShareImageCommand.
     *
     * @param bitmap The image for sharing.
     * @return A reference to this command for chaining settings.
     */
    public GoogleShareImageCommand setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        return this;
    }

    /**
     * This Setter will set the {@link #text} to be shared along with the image.
     *
     * @param text The text to be shared.
     * @return A reference to this command for chaining settings.
     */
    public GoogleShareImageCommand setText(String text)
    {
        this.text = text;
        return this;
    }
}
