package com.melvitix.upay.api.request;

/**
 *
 * 交易类型
 *
 */
public enum TransId {

	/**
	 * 开通支付
	 */
	IPER,
	/**
	 * 修改支付
	 */
	IPEM,
	/**
	 * 关闭支付
	 */
	CCOD,
	/**
	 * 透明计费交易
	 */
	COPR,
	/**
	 * 查询支付状态
	 */
	IPSR,
	/**
	 * 代付
	 */
	MRDW,
	/**
	 * 查询支付状态
	 */
	IQSR,
	/**
	 * 同步带撮合的抗单边意外差错交易
	 */
	CTSM,
	/**
	 * 商户信息修改
	 */
	SMSR,
	/**
	 * 文件下载
	 */
	CSVR,
	
	/**
	 * 归集零额交易
	 */
	BTTF,
	/**
	 * 归集零额交易
	 */
	BTFR,
	/**
	 * 二维码签约
	 */
	CQCD,
	/**
	 * 账单查询 
	 */
	SOAR,
	/**
	 * 快钱代付交易
	 */
	QDZF;


}
