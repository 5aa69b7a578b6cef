package br.com.bellalio.recarga.multi.bean;

import java.io.Serializable;

/**
 * A recharge scheduled for a number.
 */
public class ScheduledRechargeBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String msisdn;
}
