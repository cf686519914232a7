/*
 * Pairs a libGDX Json with a StringWriter-backed JsonWriter so callers can build strict JSON and
 * read the text back with toJsonString.
 */
package app.game.data;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.io.StringWriter;

public class JsonHelper {

	public static Json createWriter() {
		StringWriter w = new StringWriter();
		JsonWriter buf = new JsonWriter(w);
	
		Json json = new Json();
		json.setOutputType(JsonWriter.OutputType.json);
		json.setWriter(buf);
		
		return json;
	}

	public static String toJsonString(Json json) {
		return json.getWriter().getWriter().toString();
	}
}
