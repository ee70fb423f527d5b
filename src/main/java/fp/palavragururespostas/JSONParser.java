package fp.palavragururespostas;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a JSON file bundled in the app's assets.
 */
public class JSONParser {

	/**
	 * Returns the asset parsed as a JSONObject, or null when it can't be read or parsed.
	 */
	public JSONObject getJSONLocally(String fileName, Context context) {
		try {
			InputStream is = context.getAssets().open(fileName);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int r;
			while ((r = is.read(b)) != -1) {
				os.write(b, 0, r);
			}
			is.close();
			return new JSONObject(os.toString("UTF-8"));
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		}
	}
}
