/*
 * Plain data holder for one voucher: its id, icon, name, two amounts, start and end date strings,
 * and a numeric status with a display name. Each accessor reads or writes one field with no
 * checks, so values come back exactly as they were set.
 */
package com.evrelio.android.sdk.entity;

public class VoucherInfoEntity {
    private long VoucherID;
    private String VoucherIcon;
    private String VoucherName;
    /**
     * Both amounts are doubles that default to 0.0, and nothing here relates VoucherValue to
     * RestrictValue or checks either one for sign.
     */
    private double VoucherValue;
    private double RestrictValue;
    /**
     * The dates are kept as strings and are never parsed or validated, so their format is whatever
     * the setter receives.
     */
    private String StartDate;
    private String EndDate;
    /**
     * Status and StatusName are set separately, and nothing here keeps the number and its name in
     * agreement.
     */
    private int Status;
    private String StatusName;

    public long getVoucherID() {
        return VoucherID;
    }

    public void setVoucherID(long _voucherID) {
        this.VoucherID = _voucherID;
    }

    public String getVoucherIcon() {
        return VoucherIcon;
    }

    public void setVoucherIcon(String _voucherIcon) {
        this.VoucherIcon = _voucherIcon;
    }

    public String getVoucherName() {
        return VoucherName;
    }

    public void setVoucherName(String _voucherName) {
        this.VoucherName = _voucherName;
    }

    public double getVoucherValue() {
        return VoucherValue;
    }

    public void setVoucherValue(double _voucherValue) {
        this.VoucherValue = _voucherValue;
    }

    public double getRestrictValue() {
        return RestrictValue;
    }

    public void setRestrictValue(double _restrictValue) {
        this.RestrictValue = _restrictValue;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String _startDate) {
        this.StartDate = _startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String _endDate) {
        this.EndDate = _endDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int  _status) {
        this.Status = _status;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String _statusName) {
        this.StatusName = _statusName;
    }
}
