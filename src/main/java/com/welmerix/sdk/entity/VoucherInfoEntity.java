/*
 * Describes one voucher: numeric ID, icon, name, face value, restriction amount, validity start
 * and end, and a status code with its name. It is a plain holder with no logic; GameAssetsInfo
 * keeps a list of these. Nothing checks that VoucherValue fits RestrictValue or that the dates are
 * in order.
 */
package com.welmerix.sdk.entity;

public class VoucherInfoEntity {
    /**
     * 代金券标识
     */
    private long VoucherID;

    /**
     * 代金券icon地址
     */
    private String VoucherIcon;
    /**
     * 代金券名称
     */
    private String VoucherName;
    /**
     * 代金券面额
     */
    private double VoucherValue;
    /**
     * 使用条件金额
     */
    private double RestrictValue;
    /**
     * 使用有效期开始时间
     */
    private String StartDate;
    /**
     * 使用有效期结束时间
     */
    private String EndDate;

    /**
     * 状态
     */
    private int Status;
    /**
     * 状态名称
     */
    private String StatusName;

    /**
     * VoucherID is a long, unlike the int IDs in the other entities, so don't narrow it to int
     * when copying it.
     */
    public long getVoucherID() {
        return VoucherID;
    }

    public void setVoucherID(long voucherID) {
        VoucherID = voucherID;
    }

    public String getVoucherIcon() {
        return VoucherIcon;
    }

    public void setVoucherIcon(String voucherIcon) {
        VoucherIcon = voucherIcon;
    }

    public String getVoucherName() {
        return VoucherName;
    }

    public void setVoucherName(String voucherName) {
        VoucherName = voucherName;
    }

    public double getVoucherValue() {
        return VoucherValue;
    }

    public void setVoucherValue(double voucherValue) {
        VoucherValue = voucherValue;
    }

    public double getRestrictValue() {
        return RestrictValue;
    }

    public void setRestrictValue(double restrictValue) {
        RestrictValue = restrictValue;
    }

    /**
     * Start and end dates are kept as Strings exactly as set. No parsing or format check happens
     * here, so comparing them needs a parse by the caller.
     */
    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }
}
