package com.quanevan.cheese.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the start and account screens that only they call: reporting a user or a post
 * (ReportActivity) and recording a share (ShareUtils). What is posted is kept in memory.
 */
public class StartArea extends Area {

    /** reports in the order they came, each with the reporting user's id as "reporter" */
    public final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<>());
    /** shares in the order they came, each with the sharing user's id as "userId" */
    public final List<Map<String, Object>> shares = Collections.synchronizedList(new ArrayList<>());

    @Override
    protected void routes() {
        route("report", this::report);
        route("report-share", this::reportShare);
    }

    private Object report(Call call) {
        Accounts.User reporter = call.user();
        String reported = call.required("userId", "举报对象不存在");
        call.required("reportType", "请选择举报类型~");
        call.required("content", "请填写举报的理由~");
        long reportedId;
        try {
            reportedId = Long.parseLong(reported);
        } catch (NumberFormatException e) {
            reportedId = -1;
        }
        // a user report may also name a customer-service operator by its IM account
        boolean operator = call.intParam("type", 1) == 1 && server.area(ChatArea.class).operators.stream()
                .anyMatch(o -> reported.equals(o.get("imAccount").getAsString()));
        if (accounts().byId(reportedId) == null && !operator) {
            throw Reply.fail("举报对象不存在");
        }
        Map<String, Object> report = new LinkedHashMap<>(call.params);
        report.remove("headToken");
        report.put("reporter", reporter.id);
        reports.add(report);
        return null;
    }

    private Object reportShare(Call call) {
        Accounts.User user = call.user();
        String shareEnum = call.required("shareEnum", "分享类型错误");
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("userId", user.id);
        share.put("shareEnum", shareEnum);
        share.put("toType", call.intParam("toType", 0));
        shares.add(share);
        return null;
    }
}
