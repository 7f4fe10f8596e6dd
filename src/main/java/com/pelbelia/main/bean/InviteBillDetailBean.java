package com.pelbelia.main.bean;

/**
 * 邀请分成记录，字段同账单记录
 */
public class InviteBillDetailBean extends BillDetailBean {
}
