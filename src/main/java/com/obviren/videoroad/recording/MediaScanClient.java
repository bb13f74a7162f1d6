/*
 * Each instance connects to the media scanner when built, scans its one path once connected, and
 * disconnects after the scan completes.
 */
package com.obviren.videoroad.recording;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/** ask MediaScanner to scan a given file and add it to the database */
final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection scanner;
    private String path;

    MediaScanClient(Context context, String path) {
        this.path = path;
        this.scanner = new MediaScannerConnection(context, this);
        scanner.connect();
    }

    @Override
    public final void onMediaScannerConnected() {
        // A null MIME type is passed, so no type is supplied with the scan request.
        scanner.scanFile(path, null);
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        scanner.disconnect();
    }
}
