/*
 * Stand-in for the two BIN lookup web services the app calls through Data.ApiClient/BinService:
 * the primary service (GET /{number}, answered in the JSON shape of the public BIN lookup APIs)
 * and the secondary list service (GET /list/{bin}). It answers from a small BIN table file.
 */
package com.welvedex.nfccardreader.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Usage: BinLookupServer [port (8085)] [table (stubs/binlookup/bins.csv)]. Binds to 127.0.0.1.
 * The table's rows start with a BIN prefix; a number matches the row with the longest prefix it
 * starts with. Length and Luhn result are computed from the number asked for. An unknown number
 * gets 404 without a body from the primary service and an empty list from the secondary one.
 */
public class BinLookupServer {
    private static final String[] COLUMNS = {"bin", "scheme", "type", "brand", "prepaid", "numeric",
            "alpha2", "name", "currency", "latitude", "longitude", "bankName", "bankUrl", "bankPhone"};

    private final List<String[]> rows = new ArrayList<>();

    public BinLookupServer(String tableFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(tableFile), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split(",", -1));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        BinLookupServer lookup = new BinLookupServer(args.length > 1 ? args[1] : "stubs/binlookup/bins.csv");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", lookup::handle);
        server.start();
        System.out.println("BIN lookup stand-in on http://127.0.0.1:" + port + "/");
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean list = path.startsWith("/list/");
        String number = path.substring(list ? 6 : 1);
        String[] row = number.matches("\\d{1,19}") ? find(number) : null;
        String body;
        if (list) {
            JsonArray items = new JsonArray();
            if (row != null) {
                items.add(listItem(row, number));
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            body = answer.toString();
        } else if (row != null) {
            body = binInfo(row, number).toString();
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String[] find(String number) {
        String[] best = null;
        for (String[] row : rows) {
            if (number.startsWith(row[0]) && (best == null || row[0].length() > best[0].length())) {
                best = row;
            }
        }
        return best;
    }

    private static JsonObject binInfo(String[] row, String number) {
        JsonObject numberInfo = new JsonObject();
        numberInfo.addProperty("length", number.length());
        numberInfo.addProperty("luhn", luhn(number));
        JsonObject answer = new JsonObject();
        answer.add("number", numberInfo);
        put(answer, "scheme", row, 1);
        put(answer, "type", row, 2);
        put(answer, "brand", row, 3);
        put(answer, "prepaid", row, 4);
        JsonObject country = new JsonObject();
        for (int i = 5; i <= 10; i++) {
            put(country, COLUMNS[i], row, i);
        }
        JsonObject bank = new JsonObject();
        put(bank, "name", row, 11);
        put(bank, "url", row, 12);
        put(bank, "phone", row, 13);
        answer.add("country", country);
        answer.add("bank", bank);
        return answer;
    }

    private static JsonObject listItem(String[] row, String number) {
        JsonObject item = new JsonObject();
        item.addProperty("length", number.length());
        item.addProperty("luhn", luhn(number));
        for (int i = 1; i <= 4; i++) {
            put(item, COLUMNS[i], row, i);
        }
        put(item, "cardName", row, 7);
        for (int i = 11; i <= 13; i++) {
            put(item, COLUMNS[i], row, i);
        }
        return item;
    }

    /** Adds a non-empty cell: prepaid as a boolean, latitude/longitude as numbers, else text. */
    private static void put(JsonObject json, String name, String[] row, int column) {
        String value = column < row.length ? row[column].trim() : "";
        if (value.isEmpty()) {
            return;
        }
        if (column == 4) {
            json.addProperty(name, Boolean.parseBoolean(value));
        } else if (column == 9 || column == 10) {
            json.addProperty(name, new BigDecimal(value));
        } else {
            json.addProperty(name, value);
        }
    }

    /** The Luhn (mod 10) check of a digit string. */
    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
