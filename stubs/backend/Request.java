package backend;

import com.dl.bckj.txd.util.TokenCodec;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request to the backend stand-in, parsed: the decoded JSON body, or the multipart form
 * fields and file parts (multipart bodies come unencoded).
 */
public class Request {
    private static final ObjectMapper mapper = new ObjectMapper();

    /** The JSON body; empty for a GET, a body of null or a multipart request. */
    public final Map<String, Object> json = new LinkedHashMap<>();
    /** Multipart text fields and file parts, by part name. */
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    private Request() {
    }

    /** A JSON or form value as text, or null when absent. */
    public String string(String key) {
        Object value = json.containsKey(key) ? json.get(key) : form.get(key);
        return value == null ? null : value.toString();
    }

    /** A non-empty text value, or a refusal naming what is missing. */
    public String required(String key) throws Refusal {
        String value = string(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(Refusal.BAD_PARAMS, "缺少参数：" + key);
        }
        return value;
    }

    public Integer integer(String key) throws Refusal {
        String value = string(key);
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new Refusal(Refusal.BAD_PARAMS, "参数格式错误：" + key);
        }
    }

    public Double decimal(String key) throws Refusal {
        String value = string(key);
        try {
            return value == null ? null : Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new Refusal(Refusal.BAD_PARAMS, "参数格式错误：" + key);
        }
    }

    /** The records from the start key's value on, at most the count key's value of them. */
    public List<Map<String, Object>> page(List<Map<String, Object>> records, String startKey, String countKey)
            throws Refusal {
        required(startKey);
        required(countKey);
        int from = Math.min(Math.max(integer(startKey), 0), records.size());
        return new ArrayList<>(records.subList(from, Math.min(records.size(), from + Math.max(integer(countKey), 0))));
    }

    @SuppressWarnings("unchecked")
    static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        byte[] body = exchange.getRequestBody().readAllBytes();
        List<String> types = exchange.getRequestHeaders().get("Content-Type");
        String type = types == null ? "" : String.join(";", types);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.contains("multipart/form-data") && boundary.find()) {
            request.readParts(body, boundary.group(1));
        } else if (body.length > 0) {
            String text = TokenCodec.decrypt(new String(body, StandardCharsets.UTF_8));
            Map<String, Object> map = text == null ? null : mapper.readValue(text, Map.class);
            if (map != null) {
                request.json.putAll(map);
            }
        }
        return request;
    }

    private void readParts(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2; // past the delimiter and its CRLF (or "--" at the end)
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + blank.length, next - 2);
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                files.put(name, content);
            } else {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }
}
