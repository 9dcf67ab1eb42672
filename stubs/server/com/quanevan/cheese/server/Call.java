package com.quanevan.cheese.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

/**
 * One request to an endpoint: its path, its parameters (query, form or JSON fields) and headers,
 * and the user its token stands for.
 */
public final class Call {
    private final StandInServer server;
    private final HttpExchange exchange;
    public final String path;
    public final Map<String, String> params;

    Call(StandInServer server, HttpExchange exchange, String path, Map<String, String> params) {
        this.server = server;
        this.exchange = exchange;
        this.path = path;
        this.params = params;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /**
     * A parameter, or null when absent.
     */
    public String param(String name) {
        return params.get(name);
    }

    /**
     * A parameter that must be present and not empty; otherwise the call fails with msg.
     */
    public String required(String name, String msg) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw Reply.fail(msg);
        }
        return value.trim();
    }

    public int intParam(String name, int fallback) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw Reply.fail(name + " 格式错误");
        }
    }

    public long longParam(String name, long fallback) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return (long) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw Reply.fail(name + " 格式错误");
        }
    }

    /**
     * The token the app sent: the "token" header, else a "token" parameter, else the
     * "Authorization: Bearer ..." header.
     */
    public String token() {
        String token = header("token");
        if (token == null || token.isEmpty() || "null".equals(token)) {
            token = params.get("token");
        }
        if (token == null || token.isEmpty() || "null".equals(token)) {
            String auth = header("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                token = auth.substring("Bearer ".length());
            }
        }
        return token == null || token.isEmpty() || "null".equals(token) ? null : token;
    }

    /**
     * The logged-in user of this call; a missing or unknown token answers 602 (login expired).
     */
    public Accounts.User user() {
        Accounts.User user = server.accounts().byToken(token());
        if (user == null) {
            throw new Reply(Reply.LOGIN_EXPIRED, "登录已过期，请重新登录");
        }
        return user;
    }

    /**
     * The logged-in user when the token is known, else null (for endpoints open to guests).
     */
    public Accounts.User userOrNull() {
        return server.accounts().byToken(token());
    }
}
