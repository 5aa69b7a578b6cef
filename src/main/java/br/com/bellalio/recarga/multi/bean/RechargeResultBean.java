package br.com.bellalio.recarga.multi.bean;

import java.io.Serializable;

/**
 * The server's answer to a recharge.
 */
public class RechargeResultBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
