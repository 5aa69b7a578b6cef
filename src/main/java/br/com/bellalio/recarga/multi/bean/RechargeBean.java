/*
 * Copies number, carrier and value from a quick recharge. RechargeValuesFragment later overwrites
 * value with the amount the user chooses, just before posting.
 */
package br.com.bellalio.recarga.multi.bean;

import java.io.Serializable;

/**
 * A recharge to make: number, carrier and value.
 */
public class RechargeBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String msisdn;
	public String carrier;
	public double value;

	public RechargeBean(QuickRechargeBean quickRecharge) {
		this.msisdn = quickRecharge.msisdn;
		this.carrier = quickRecharge.carrier;
		this.value = quickRecharge.value;
	}
}
