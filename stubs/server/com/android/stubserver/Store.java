package com.android.stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * The backend stand-in's database: named tables of rows (JSON objects whose keys are the column
 * names the client reads), seeded from a JSON file whose top-level keys are the tables.
 */
public class Store {
	public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final Map<String, List<JSONObject>> tables = new HashMap<>();

	/** Adds the tables of a seed file on the class path (rows of a table named twice are added). */
	public void seed(String resource) {
		try (InputStream in = Store.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null)
				throw new IllegalStateException("seed data not on the class path: " + resource);
			JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
			for (String name : seed.keySet()) {
				JSONArray rows = seed.getJSONArray(name);
				for (int i = 0; i < rows.size(); i++)
					table(name).add(rows.getJSONObject(i));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** All rows of a table (an empty table when the seed has none); the list is live. */
	public List<JSONObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** Rows whose column equals the value, compared as text ("1" matches 1). */
	public List<JSONObject> rows(String table, String column, Object value) {
		return table(table).stream().filter(r -> Objects.equals(String.valueOf(r.get(column)), String.valueOf(value)))
				.collect(Collectors.toList());
	}

	/** The first row whose column equals the value, or null. */
	public JSONObject find(String table, String column, Object value) {
		List<JSONObject> found = rows(table, column, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Adds a row, giving it the next number in its id column; returns the row. */
	public JSONObject insert(String table, String idColumn, JSONObject row) {
		int max = table(table).stream().mapToInt(r -> r.getIntValue(idColumn)).max().orElse(1000);
		row.put(idColumn, max + 1);
		table(table).add(row);
		return row;
	}

	/** Removes the rows whose column equals the value; returns how many went. */
	public int delete(String table, String column, Object value) {
		List<JSONObject> gone = rows(table, column, value);
		table(table).removeAll(gone);
		return gone.size();
	}

	public static String now() {
		return LocalDateTime.now().format(DATE_TIME);
	}
}
