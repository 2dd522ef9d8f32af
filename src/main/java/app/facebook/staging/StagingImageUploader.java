/*
 * Builds POST Graph API requests that upload an image to the "me/staging_resources" endpoint, from
 * either a Uri or a File. createUriRequest sends file Uris with a path on to createFileRequest and
 * wraps content Uris itself. createFileRequest first opens the file as a read-only descriptor.
 * Both paths put the resource under the single "file" parameter with an image/png mime type. Each
 * method returns the built request, and the caller's callback gets the result.
 */
package app.facebook.staging;

import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.facebook.internal.Utility;

import facebook.AccessToken;
import facebook.FacebookException;
import facebook.GraphRequest;
import facebook.HttpMethod;

import java.io.File;
import java.io.FileNotFoundException;

public final class StagingImageUploader {
    /**
     * Shared instance; the constructor is private and every method is static, so the instance
     * holds no state.
     */
    public static final StagingImageUploader INSTANCE = new StagingImageUploader();

    private StagingImageUploader() {}

    public static final GraphRequest createUriRequest(
        AccessToken accessToken,
        Uri imageUri,
        GraphRequest.Callback callback) throws FileNotFoundException {
        String path = imageUri.getPath();

        if (Utility.isFileUri(imageUri) && path != null) {
            return createFileRequest(accessToken, new File(path), callback);
        }

        if (!Utility.isContentUri(imageUri)) {
            throw new FacebookException(
                "The image Uri must be either a file:// or content:// Uri");
        }

        // The Uri itself is the uploaded part; the mime type is always image/png, whatever format
        // the image is in.
        GraphRequest.ParcelableResourceWithMimeType<Uri> contentPart =
            new GraphRequest.ParcelableResourceWithMimeType<>(imageUri, "image/png");

        Bundle parameters = new Bundle(1);
        parameters.putParcelable("file", contentPart);

        // 32 is the default-argument mask; the trailing null is its marker
        return new GraphRequest(
            accessToken,
            "me/staging_resources",
            parameters,
            HttpMethod.POST,
            callback,
            null,
            32,
            null);
    }

    public static final GraphRequest createFileRequest(
        AccessToken accessToken,
        File file,
        GraphRequest.Callback callback) throws FileNotFoundException {
        // A file that cannot be opened throws FileNotFoundException to the caller before any
        // request exists; the open descriptor is handed to the request and not closed here.
        ParcelFileDescriptor descriptor =
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        GraphRequest.ParcelableResourceWithMimeType<ParcelFileDescriptor> contentPart =
            new GraphRequest.ParcelableResourceWithMimeType<>(descriptor, "image/png");

        Bundle parameters = new Bundle(1);
        parameters.putParcelable("file", contentPart);

        // 32 is the default-argument mask; the trailing null is its marker
        return new GraphRequest(
            accessToken,
            "me/staging_resources",
            parameters,
            HttpMethod.POST,
            callback,
            null,
            32,
            null);
    }

}
