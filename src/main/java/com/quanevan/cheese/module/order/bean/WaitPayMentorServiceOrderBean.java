/*
 * Holds an order that has not been paid yet and builds one through three static factories, one per
 * consult type taken from ConsultConstants.ConsultType. createConsultOrderBean prices by time,
 * createAppointOrderBean prices by the number of entries in orderArray, and createMenuOrderBean
 * only records the menu terms and leaves price and totalPrice at 0.0. Each factory sets type first
 * and then the shared teacher and method fields, so type shows which subset of the other fields is
 * filled. The rest of the class is plain getters and setters with no checks.
 */
package com.quanevan.cheese.module.order.bean;

import com.quanevan.cheese.constant.ConsultConstants;

import java.util.List;

public class WaitPayMentorServiceOrderBean {

    private double actualPrice;
    private double marketPrice;
    /**
     * mentorUserId and mentorId are strings, while teacherUserId below is a long; the factories
     * fill mentorId and teacherUserId but never mentorUserId.
     */
    private String mentorUserId;
    private String mentorPhotoUrl;
    private String mentorId;
    private String menuId;
    private double unitPrice;
    private String teacher;
    private double totalPrice;
    private String method;
    private int methodId;
    private int id;
    /**
     * Set only by createConsultOrderBean, to the same value that feeds its price calculation.
     */
    private long time;
    private int type;

    /**
     * Set only by createMenuOrderBean, from its unitSecond argument.
     */
    private long unitTime;

    private long teacherUserId;
    private String title;
    private int minTime;


    private double discount;
    private String category;
    private int times;
    private double price;
    /**
     * Set only by createAppointOrderBean; the getter returns the same list object that was passed
     * in.
     */
    private List<Long> orderArray;
    private int changePrice;

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getMentorUserId() {
        return mentorUserId;
    }

    public void setMentorUserId(String mentorUserId) {
        this.mentorUserId = mentorUserId;
    }

    public String getMentorPhotoUrl() {
        return mentorPhotoUrl;
    }

    public void setMentorPhotoUrl(String mentorPhotoUrl) {
        this.mentorPhotoUrl = mentorPhotoUrl;
    }

    public String getMentorId() {
        return mentorId;
    }

    public void setMentorId(String mentorId) {
        this.mentorId = mentorId;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getMethodId() {
        return methodId;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUnitTime() {
        return unitTime;
    }

    public void setUnitTime(long unitTime) {
        this.unitTime = unitTime;
    }

    public long getTeacherUserId() {
        return teacherUserId;
    }

    public void setTeacherUserId(long teacherUserId) {
        this.teacherUserId = teacherUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<Long> getOrderArray() {
        return orderArray;
    }

    public void setOrderArray(List<Long> orderArray) {
        this.orderArray = orderArray;
    }

    public int getChangePrice() {
        return changePrice;
    }

    public void setChangePrice(int changePrice) {
        this.changePrice = changePrice;
    }

    public static WaitPayMentorServiceOrderBean createConsultOrderBean(long teacherUserId, String mentorId, String
            teacher, int methodId, String method, double unitPrice, long time) {
        WaitPayMentorServiceOrderBean wait = new WaitPayMentorServiceOrderBean();
        wait.setType(ConsultConstants.ConsultType.CONSULT.getId());
        wait.setTeacherUserId(teacherUserId);
        wait.setMentorId(mentorId);
        wait.setTeacher(teacher);
        wait.setMethodId(methodId);
        wait.setMethod(method);
        wait.setUnitPrice(unitPrice);
        // unitPrice is a double, so unitPrice * time is computed in floating point and the
        // division by 60 does not truncate: unitPrice 2.0 and time 90 give 180.0 / 60 = 3.0.
        double totalPrice = unitPrice * time / 60;
        // price and totalPrice receive the same value, so they agree until a setter changes one of
        // them.
        wait.setPrice(totalPrice);
        wait.setTotalPrice(totalPrice);
        wait.setTime(time);
        return wait;
    }

    public static WaitPayMentorServiceOrderBean createAppointOrderBean(long teacherUserId, String mentorId, String
            teacher, int methodId, String method, double unitPrice, List<Long> orderArray) {
        WaitPayMentorServiceOrderBean wait = new WaitPayMentorServiceOrderBean();
        wait.setType(ConsultConstants.ConsultType.APPOINT.getId());
        wait.setTeacherUserId(teacherUserId);
        wait.setMentorId(mentorId);
        wait.setTeacher(teacher);
        wait.setMethodId(methodId);
        wait.setMethod(method);
        // The parameter is scaled by 60 before use, and the scaled value is never stored with
        // setUnitPrice, so getUnitPrice stays 0.0 for beans from this factory.
        unitPrice = unitPrice * 60;
        // The price is the scaled unit price times the number of entries: unitPrice 0.5 with three
        // entries gives 30.0 * 3 = 90.0. An empty list gives 0.0, and a null list throws
        // NullPointerException at size().
        wait.setPrice(unitPrice * orderArray.size());
        wait.setTotalPrice(unitPrice * orderArray.size());
        wait.setOrderArray(orderArray);


        return wait;
    }

    public static WaitPayMentorServiceOrderBean createMenuOrderBean(long teacherUserId, String mentorId, String
            teacher, int methodId, String method, String title, String category, double unitPrice, long
                                                                            unitSecond, int minTime,
                                                                    double discount, int times) {
        // Records the menu terms only. No price, totalPrice or time is computed, so those stay at
        // 0.0 and 0 until a caller sets them, and discount and times are stored exactly as passed.
        WaitPayMentorServiceOrderBean wait = new WaitPayMentorServiceOrderBean();
        wait.setType(ConsultConstants.ConsultType.MENU.getId());
        wait.setTeacherUserId(teacherUserId);
        wait.setMentorId(mentorId);
        wait.setTeacher(teacher);
        wait.setMethodId(methodId);
        wait.setMethod(method);
        wait.setTitle(title);
        wait.setCategory(category);
        wait.setUnitPrice(unitPrice);
        // The unitSecond parameter lands in the unitTime field, the only place this factory stores
        // a value under a different name.
        wait.setUnitTime(unitSecond);
        wait.setMinTime(minTime);

        wait.setDiscount(discount);
        wait.setTimes(times);
        return wait;
    }

}
