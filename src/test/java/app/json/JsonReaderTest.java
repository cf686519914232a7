/*
 * Parses one indented reply holding a null, a number beyond int range, escaped quotes and an
 * object inside an array, then reads each value back.
 */
package app.json;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class JsonReaderTest {

	@Test
	void readsAPrettyPrintedReplyWithNullLongNumbersAndEscapedQuotes() {
		JsonReader.JsonObject json = new JsonReader("\n{\n\t\"high_classic\": 4913,\n\t\"high_survival\": null,"
				+ "\n\t\"date\": 1765432100000,\n\t\"tops\": [\n\t\t\"say \\\"hi\\\"\",\n\t\t{\"a\": 1}\n\t],"
				+ "\n\t\"rating_rank\": 2\n}\n").parse();
		assertEquals("4913", json.get("high_classic").asText());
		assertNull(json.get("high_survival").asText());
		// The long number is compared as a float, so only float precision is checked.
		assertEquals(1765432100000f, json.get("date").asFloat());
		assertEquals("say \"hi\"", json.get("tops").asArray().get(0).asString());
		assertEquals(1, json.get("tops").asArray().get(1).asObject().get("a").asInt());
		assertEquals(2, json.get("rating_rank").asInt());
	}
}
