/*
 * Stores and loads JSON text as files in a json_files folder under the app's private data path,
 * /data/data/<package>/json_files. saveQuotes reduces a response's data array to seven fields per
 * item and hands the text to writeJsonFile. writeJsonFile gets the folder from getJsonDirectory,
 * which creates it if needed, and overwrites <name>.json there. readQuotesJson builds the same
 * folder path itself and reads one fixed file back as a string, returning null on any failure.
 */
package app.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFileStore {
    public static String getJsonDirectory(Context ctxt) {
        // Returned as "" only if getPackageName throws before the path is built; otherwise the
        // path is returned even when mkdirs fails.
        String json_path = "";
        String package_path = "";

        try {
            package_path = ctxt.getPackageName();
            json_path = "/data/data/" + package_path + File.separator + "json_files";

            File jsonFolder = new File(json_path);
            if (!jsonFolder.exists()){
                jsonFolder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json_path;
    }

    public static String readQuotesJson(Context context, String specialDay) {
        try {
            String json_path = "/data/data/" + context.getPackageName() + "/json_files";
            String fileName;

            // The name is fixed and specialDay is not used, so this reads what saveQuotes wrote
            // only when it was called with "gasstation".
            fileName = "Quotes_gasstation";

            File f = new File(json_path + File.separator + fileName + ".json");
            FileInputStream is = new FileInputStream(f);
            // The buffer is sized from available(), and the whole file is taken from a single read
            // call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing file or any read error ends here, so callers get null rather than an
        // exception.
        return null;
    }

    public static void saveQuotes(Context context, JSONObject jQuotes, String specialDay) {

        try {
            // A missing data key, or any item lacking one of the seven keys, throws JSONException
            // and aborts the whole save, so no file is written.
            JSONArray dataArray = jQuotes.getJSONArray("data");
            JSONArray newDataArray = new JSONArray();

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = dataArray.getJSONObject(i);
                int childFrameCategoryId = object.getInt("Child_Frame_Category_Id");
                String frameCategoryId = object.getString("FrameCategory_Id");
                String status = object.getString("Status");
                String imgName = object.getString("Img_name");
                String thumbnailImag = object.getString("thumbnail_img");
                String imgFullUrl = object.getString("Img_full_url");
                String isHorizontal = object.getString("IsHorizontal");

                JSONObject newJsonObject = new JSONObject();
                newJsonObject.put("Child_Frame_Category_Id", childFrameCategoryId);
                newJsonObject.put("FrameCategory_Id", frameCategoryId);
                newJsonObject.put("Status", status);
                newJsonObject.put("Img_name", imgName);
                newJsonObject.put("thumbnail_img", thumbnailImag);
                newJsonObject.put("Img_full_url", imgFullUrl);
                newJsonObject.put("IsHorizontal", isHorizontal);

                newDataArray.put(newJsonObject);
            }

            // For example, specialDay "gasstation" writes Quotes_gasstation.json as a bare JSON
            // array, not the wrapping object.
            String fileName = "Quotes_" + specialDay;
            JsonFileStore.writeJsonFile(context, newDataArray.toString(), fileName);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public static void writeJsonFile(Context ctxt, String data, String filename) {
        FileWriter file;
        String dir_path = "";

        try {
            dir_path = getJsonDirectory(ctxt);

            // FileWriter is opened without append, so an existing file of that name is replaced.
            file = new FileWriter(dir_path + File.separator + filename + ".json");
            file.write(data);
            file.flush();
            file.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
