package com.dorrobex.faceidlivedetect.Utils;

import android.graphics.Bitmap;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers of the face check module.
 */
public class MouleUtil {

    /** Answers {"status":true}. */
    public static void succes(UZModuleContext moduleContext) {
        JSONObject object = new JSONObject();
        try {
            // JSONException is checked. A put of a boolean under a literal key does not reach it.
            object.put("status", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The answer goes out even if the put above failed.
        moduleContext.success(object);
    }

    /** The bitmap as JPEG bytes. */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the least lossy JPEG setting. Any transparency is lost, since JPEG has no
        // alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * Writes the data to a new file whose name starts with name in the temporary folder (the app's
     * cache folder on a device) and returns its path, or null when it cannot be written.
     */
    public static String saveFile(byte[] data, String name) {
        try {
            // A null suffix gives ".tmp", and a random part keeps calls with the same name from
            // overwriting each other. name must be at least 3 characters, or createTempFile throws
            // IllegalArgumentException, which this catch does not handle.
            File file = File.createTempFile(name, null);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
