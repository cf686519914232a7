package app.json;

import app.screen.DelimitedList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A custom JSON parser that streams through a JSON string character by character, converting the data
 * into objects for access within the code.
 */
public class JsonReader {

    /** Stores {@code false} to disable formatting the returned text of this {@link JsonReader} */
    private boolean formatted = false;

    /**
     * An internal tracker for how many times the returned JSON string of this {@code JsonReader} has indented from a
     * parent object.
     */
    private int indent = 0;

    /** Stores the length of the JSON string */
    private int length = 0;

    /** Stores the position in the JSON string */
    private int position = 0;

    /** Stores the source string of this {@code JsonReader} */
    private String json;

    /** Stores the root object of the JSON source */
    private JsonObject root;

    /**
     * Creates a new blank {@code JsonReader}.
     */
    public JsonReader() {
    }

    /**
     * Creates a new {@code JsonReader} for the {@code json} string.
     */
    public JsonReader(String json) {
        // No parsing happens here; parse() must be called before any value is read.
        this.json = json;
    }

    /**
     * Fetches a formatted String of tab spaces that matches the current indentation of this {@code JsonReader}.
     *
     * @return a String with the current calculated indentation of this {@code JsonReader}.
     */
    private String indentation() {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < indent; i++) {
            builder.append("\t");
        }
        return builder.toString();
    }

    /**
     * Reads the quoted text after the current position and leaves the position on the closing quote.
     */
    private String readString() {
        position++;
        // A backslash before a quote or a backslash escapes it, so "a\"b" reads as a"b; other
        // escapes stay as written. A missing closing quote makes charAt throw.
        final StringBuilder value = new StringBuilder();
        for (char c; (c = this.json.charAt(position)) != '"'; position++) {
            if (c == '\\' && "\"\\".indexOf(this.json.charAt(position + 1)) >= 0) {
                c = this.json.charAt(++position);
            }
            value.append(c);
        }
        return value.toString();
    }

    /**
     * Parses the {@code JsonReader} to generate a {@code JsonObject}.
     */
    private JsonObject parseObject() {
        // Every parse method leaves position on the last character it consumed, and the caller's
        // position++ steps past it. Entry skips the opening brace without checking it.
        JsonObject object = new JsonObject();
        String name = "";
        char[] substr;
        position++;
        while (position < this.length) {
            substr = new char[]{this.json.charAt(position)};
            // Characters matching no case below, such as whitespace and newlines, are passed over.
            switch (new String(substr)) {
                case "{":
                    parseObject();
                    break;
                case "}":
                    return object;
                case "\"":
                    name = readString();
                    break;
                case ":":
                    // parseValue returns with position on the value's last character: in {"a": 1,
                    // "b": 2} that is the 1, so the next step reaches the comma.
                    object.put(name, parseValue());
                // No break allows reset of name
                case ",":
                    name = "";
                    break;
            }
            position++;
        }
        return object;
    }

    private JsonValue parseValue() {
        char[] substr;
        // Skips the colon. Spaces, tabs and line breaks before a value are passed over.
        position++;
        while (position < length) {
            substr = new char[]{json.charAt(position)};
            switch (new String(substr)) {
                case "[":
                    return parseArray();
                case "{":
                    JsonObject object = parseObject();
                    return new JsonValue(object);
                case "\"":
                    String value = readString();
                    return new JsonValue(value);
                case " ":
                case "\t":
                case "\n":
                case "\r":
                case "}":
                    break;
                default:
                    return parsePrimitive();
            }
            position++;
        }
        // Reaching the end without a value gives a null JsonValue.
        return new JsonValue();
    }

    /**
     * Parses the {@code JsonReader} as a from an array in the JSON string.
     */
    private JsonValue parseArray() {
        // Skips the opening bracket; strings, objects and nested arrays each leave position on
        // their last character.
        ++position;
        final ArrayList<JsonValue> array = new ArrayList<>();
        while (position < length) {
            JsonObject object;
            JsonValue value;
            char[] substr;
            substr = new char[]{json.charAt(position)};
            switch (new String(substr)) {
                case "{":
                    object = parseObject();
                    value = new JsonValue(object);
                    array.add(value);
                    break;
                case "[":
                    value = parseArray();
                    array.add(value);
                    break;
                case "\"":
                    String textValue = readString();
                    value = new JsonValue(textValue);
                    array.add(value);
                // The string case falls through to this shared break, so the value is added once.
                case " ":
                case "\t":
                case "\n":
                case "\r":
                case ",":
                    // Skip value
                    break;
                case "]":
                    return new JsonValue(array);
                default:
                    value = parsePrimitive();
                    array.add(value);
            }
            position++;
        }
        // Input that ends before a closing bracket still returns the elements read so far.
        return new JsonValue(array);
    }

    /**
     * Parses the remaining values of an element from the JSON string.
     */
    private JsonValue parsePrimitive() {
        StringBuilder builder = new StringBuilder();
        char[] substr;
        boolean decimal = false;
        // Collects characters up to the next comma or closing brace or bracket. Spaces, tabs and
        // line breaks are dropped, so "1 2" reads as 12.
        while (position < length) {
            substr = new char[]{json.charAt(position)};
            final String substring = new String(substr);
            switch (substring) {
                case ".":
                    decimal = true;
                    builder.append(substr[0]);
                    break;
                case " ":
                case "\t":
                case "\n":
                case "\r":
                    break;
                case ",":
                case "}":
                case "]":
                    // Steps back onto the last value character so the caller's position++ lands on
                    // the delimiter, which parseObject needs in order to see a closing brace.
                    position--;
                    String text = builder.toString().toLowerCase();
                    // Booleans match in any case, e.g. TRUE, and null gives a null JsonValue. A dot
                    // marks a float; a number that is no int, such as 1e5 or a millisecond
                    // timestamp, is read as a float too.
                    if (text.equals(Boolean.FALSE.toString()) | text.equals(Boolean.TRUE.toString())) {
                        return new JsonValue(Boolean.parseBoolean(text));
                    } else if (text.equals("null")) {
                        return new JsonValue();
                    } else if (decimal) {
                        return new JsonValue(Float.parseFloat(text));
                    } else {
                        try {
                            return new JsonValue(Integer.parseInt(text));
                        } catch (NumberFormatException e) {
                            return new JsonValue(Float.parseFloat(text));
                        }
                    }
                default:
                    builder.append(substr[0]);
            }
            position++;
        }
        // Input ending without a delimiter gives a null JsonValue.
        return new JsonValue();
    }

    /**
     * Creates and returns a new {@code JsonObject}.
     *
     * @return a new {@code JsonObject}.
     */
    public JsonObject newObject() {
        return new JsonObject();
    }

    /**
     * Creates and returns a new {@code JsonValue} with the given {@code value}.
     *
     * @return a new {@code JsonValue} with an {@code int} value.
     */
    public JsonValue newInt(int value) {
        return new JsonValue(value);
    }

    /**
     * Creates and returns a new {@code JsonValue} with the given {@code value}.
     *
     * @return a new {@code JsonValue} with a {@code JsonObject} value.
     */
    public JsonValue newObjectValue(JsonObject value) {
        return new JsonValue(value);
    }

    /**
     * Creates and returns a new {@code JsonValue} with the given {@code value}.
     *
     * @return a new {@code JsonValue} with a {@code String} value.
     */
    public JsonValue newString(String value) {
        return new JsonValue(value);
    }

    /**
     * Creates and returns a new {@code JsonValue} with the given {@code value}.
     *
     * @return a new {@code JsonValue} with an {@code ArrayList} value.
     */
    public JsonValue newArray(ArrayList<JsonValue> value) {
        return new JsonValue(value);
    }

    /**
     * Parses the JSON string into a {@link JsonObject}.
     *
     * @return the parsed {@link JsonObject}.
     */
    public JsonObject parse() {
        // A reader made with the blank constructor has json null, so this line throws
        // NullPointerException.
        this.length = this.json.length();
        // Leading whitespace is passed over, so parseObject starts on the opening brace.
        this.position = this.length - this.json.stripLeading().length();
        // The result is kept as root for toString().
        return root = parseObject();
    }

    /**
     * Sets the root element of this {@link JsonReader} to the specified {@code object}.
     *
     * @param object a {@link JsonObject} to set as the root.
     */
    public void setRoot(JsonObject object) {
        this.root = object;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // A reader with no root prints {}.
        if (root != null) {
            if (formatted)
                builder.append("\n");
            indent++;
            builder.append(root.toString());
            indent--;
            if (formatted)
                builder.append("\n");
        }
        return builder.append("}").toString();
    }

    /**
     * An inner class representing a generic JSON element.
     */
    public class JsonValue {

        /** Stores the parsed text value */
        private String text;

        /** Stores the value of this section of JSON */
        private float floatValue;
        private int intValue;
        private JsonObject objectValue;
        /**
         * valueType codes: -1 null, 0 string, 1 int, 2 float, 3 object, 4 array, 5 boolean. Only
         * the field matching the code is set; the others keep their defaults.
         */
        private int valueType = -1;
        private String stringValue;
        private ArrayList<JsonValue> arrayValue;

        private boolean boolValue;

        /**
         * Creates a new null {@code JsonValue}.
         */
        public JsonValue() {
            this(null, -1);
            // The delegate sets text to the string "null"; this resets it to null.
            text = null;
        }

        /**
         * Creates a new {@code JsonValue} based on the {@code value} and specified {@code valueType}.
         */
        private JsonValue(
                Object value,
                int valueType
        ) {
            // Example: 3 gives "3" and true gives "true"; arrays and objects pass ArrayList.class,
            // so their text names that class.
            this.text = value + "";
            this.valueType = valueType;
        }

        /**
         * Creates a new {@code JsonValue} based on the {@code value}.
         */
        public JsonValue(boolean value) {
            this(value, 5);
            boolValue = value;
        }

        /**
         * Creates a new {@code JsonValue} based on the {@code value}.
         */
        public JsonValue(String value) {
            this(value, 0);
            stringValue = value;
        }

        /**
         * Creates a new {@code JsonValue} based on the {@code value}.
         */
        public JsonValue(float value) {
            this(value, 2);
            floatValue = value;
        }

        /**
         * Creates a new {@code JsonValue} based on the {@code value}.
         */
        public JsonValue(int value) {
            this(value, 1);
            intValue = value;
        }

        /**
         * Creates a new {@code JsonValue} based on the {@code value}.
         */
        public JsonValue(ArrayList<JsonValue> value) {
            this(ArrayList.class, 4);
            arrayValue = value;
        }

        /**
         * Creates a new {@code JsonValue} based on the {@code value}.
         */
        public JsonValue(JsonObject value) {
            this(ArrayList.class, 3);
            objectValue = value;
        }

        /**
         * Fetches the text value of this {@code JsonValue}.
         */
        public String asText() {
            if (valueType == -1)
                return null;
            // Objects and arrays give their JSON text.
            return valueType == 3 || valueType == 4 ? toString() : text;
        }

        /**
         * Fetches the value of this {@code JsonValue} as an {@code ArrayList<JsonValue>}.
         */
        public ArrayList<JsonValue> asArray() {
            return arrayValue;
        }

        /**
         * Fetches the value of this {@code JsonValue} as a {@code boolean}.
         */
        public boolean asBoolean() {
            return boolValue;
        }

        /**
         * Fetches the value of this {@code JsonValue} as a {@code float}.
         */
        public float asFloat() {
            return floatValue;
        }

        /**
         * Fetches the value of this {@code JsonValue} as an {@code int}.
         */
        public int asInt() {
            // Accessors do not convert: asInt() on a float value returns 0, and asObject() on a
            // string value returns null.
            return intValue;
        }

        /**
         * Fetches the value of this {@code JsonValue} as a {@code JsonObject}.
         */
        public JsonObject asObject() {
            return objectValue;
        }

        /**
         * Fetches the value of this {@code JsonValue} as a {@code String}.
         */
        public String asString() {
            return stringValue;
        }

        /**
         * Returns a formatted String representation of this {@link JsonValue} based on it's value type.
         *
         * @return a String representing the value of this {@link JsonValue}.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder();
            switch (valueType) {
                case -1:
                    builder.append("null");
                    break;
                case 0:
                    builder.append("\"")
                            .append(this.asString().replace("\\", "\\\\").replace("\"", "\\\""))
                            .append("\"");
                    break;
                case 1:
                    builder.append(this.asInt());
                    break;
                case 2:
                    builder.append(this.asFloat());
                    break;
                case 3:
                    builder.append("{");
                    // JsonValue and JsonObject are inner classes, so indent and formatted belong
                    // to the enclosing reader and are shared by every value it made.
                    indent++;
                    if (formatted) {
                        builder.append("\n");
                    }
                    // JsonObject.toString() writes members without braces, so they are added here.
                    builder.append(this.asObject().toString());
                    if (formatted) {
                        builder.append("\n");
                    }
                    indent--;
                    if (formatted) {
                        builder.append(indentation());
                    }
                    builder.append("}");
                    break;
                case 4:
                    builder.append("[");
                    indent++;
                    if (formatted)
                        builder.append("\n");
                    final DelimitedList list =
                            new DelimitedList(","+(formatted ? "\n" : " "));
                    final String tab = formatted ? indentation() : "";
                    for (final JsonValue value : this.asArray())
                        list.add(tab + value.toString());
                    builder.append(list.toString());
                    if (formatted) {
                        builder.append("\n");
                    }
                    indent--;
                    if (formatted) {
                        builder.append(indentation());
                    }
                    builder.append("]");
                    break;
                case 5:
                    builder.append(this.asBoolean());
            }
            return builder.toString();
        }
    }

    /**
     * A JSON object holding named {@link JsonValue} members.
     */
    public class JsonObject {

        /** Stores the named values of this {@code JsonObject} */
        private final Map<String, JsonValue> members =
                new HashMap<>();

        /**
         * Adds the {@code key} and {@code value} pair to this {@code JsonObject}.
         */
        public void put(String key, JsonValue value) {
            // A repeated key replaces the earlier value.
            this.members.put(key, value);
        }

        /**
         * Fetches the {@link JsonValue} of this {@code JsonObject}
         * with the corresponding {@code key}.
         */
        public JsonValue get(String key) {
            return this.members.get(key);
        }

        @Override
        public String toString() {
            final DelimitedList list =
                    new DelimitedList(","+(formatted ? "\n" : " "));
            final String tab = (formatted) ? indentation() : "";
            // HashMap iteration decides the member order, so output need not follow the source
            // order.
            for (Map.Entry<String, JsonValue> entry : this.members.entrySet())
                list.add(
                        tab + "\"" + entry.getKey() + "\": " +
                                entry.getValue().toString()
                );
            return list.toString();
        }
    }
}
