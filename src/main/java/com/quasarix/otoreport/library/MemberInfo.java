/*
 * Immutable value for the member row that MemberStore reads and writes, with one field per user
 * column in the constructor's order. MemberViewModel publishes it, and MainActivity treats an
 * empty member id as signed out.
 */
package com.quasarix.otoreport.library;

/** The signed-in member; new MemberInfo() is the signed-out member with every field "". */
public class MemberInfo {
    private final String memberId;
    private final String pin;
    private final String secretKey;
    /**
     * Stored in the "level" column.
     */
    private final String groupCode;
    private final String balance;
    private final String commission;
    private final String points;
    private final String name;
    /**
     * Stored in the "flashnews" column.
     */
    private final String infoTemplate;
    private final String menuFilter;

    public MemberInfo() {
        // Ten empty strings, one per field, so no getter of the signed-out member returns null.
        this("", "", "", "", "", "", "", "", "", "");
    }

    /**
     * The argument order must match MemberStore.readMember, which passes cursor columns 0 to 9 by
     * position; swapping two parameters here would silently swap those fields.
     */
    public MemberInfo(String memberId, String pin, String secretKey, String groupCode, String balance,
                      String commission, String points, String name, String infoTemplate, String menuFilter) {
        this.memberId = memberId;
        this.pin = pin;
        this.secretKey = secretKey;
        this.groupCode = groupCode;
        this.balance = balance;
        this.commission = commission;
        this.points = points;
        this.name = name;
        this.infoTemplate = infoTemplate;
        this.menuFilter = menuFilter;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getPin() {
        return pin;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getBalance() {
        return balance;
    }

    public String getCommission() {
        return commission;
    }

    public String getPoints() {
        return points;
    }

    public String getName() {
        return name;
    }

    public String getInfoTemplate() {
        return infoTemplate;
    }

    public String getMenuFilter() {
        return menuFilter;
    }
}
