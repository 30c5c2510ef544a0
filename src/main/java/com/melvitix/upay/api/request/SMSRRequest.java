/*
 * Carries a merchant-information update as a JAXB-mapped XML message whose root element is
 * Message. The superclass constructor tags it with transaction code SMSR, and SMSRResponse is its
 * reply type. With FIELD access, JAXB reads and writes the annotated fields directly, so the
 * getters and setters serve only Java callers. Callers create an instance with the no-argument
 * constructor, fill it through the setters and pass it on. The bail and fee amounts and the three
 * dates are converted through BigDecimalAdapter or DateAdapter2, while the profit amounts use
 * JAXB's built-in decimal handling.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.adapter.BigDecimalAdapter;
import com.melvitix.upay.api.adapter.DateAdapter2;
import com.melvitix.upay.api.response.Response;
import com.melvitix.upay.api.response.SMSRResponse;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 商户信息修改
 * 
 * 修改商户信息
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class SMSRRequest extends AbstractCSIIRequest<SMSRResponse> {

	/**
	 * Fixed version stamp for Java serialization. Changing it makes streams written under the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 8005277160892039559L;

	/**
	 * 构造方法
	 */
	public SMSRRequest() {
		// Passes the SMSR code to the base request. JAXB also calls this public no-argument
		// constructor when it unmarshals a Message into this class, so the constructor must stay.
		super(TransId.SMSR);
	}

	/**
	 * Reports SMSRResponse as the reply class, the same type given as the type argument to
	 * AbstractCSIIRequest. If either is changed, change the other too, or the declared and
	 * reported reply types will disagree.
	 */
	@Override
	public Class<? extends Response> getRespTyp() {
		return SMSRResponse.class;
	}

	/**
	 * 签约账户
	 */
	@XmlElement(name = "ParentMerchantId")
	private String ParentMerchantId;
	/**
	 * 商户状态
	 */
	@XmlElement(name = "MerStatus")
	private String MerStatus;
	/**
	 * 客户客户号
	 */
	@XmlElement(name = "MerCifNO")
	private String MerCifNO;
	/**
	 * 商户名称
	 */
	@XmlElement(name = "MerName")
	private String MerName;
	/**
	 * 商户类型
	 */
	@XmlElement(name = "MerType")
	private String MerType;
	/**
	 * 商户管理部
	 */
	@XmlElement(name = "MerMgmtDeptId")
	private String MerMgmtDeptId;
	/**
	 * 商户开户部
	 */
	@XmlElement(name = "MerOpenDeptId")
	private String MerOpenDeptId;
	/**
	 * 商户发展部门
	 */
	@XmlElement(name = "MerDevelopDeptId")
	private String MerDevelopDeptId;
	/**
	 * 商户业务类型
	 */
	@XmlElement(name = "MerServiceType")
	private String MerServiceType;
	/**
	 * 商户结算账戶账號
	 */
	@XmlElement(name = "MerSettAcctNO")
	private String MerSettAcctNO;
	/**
	 * 商户结算账戶名稱
	 */
	@XmlElement(name = "MerSettAcctName")
	private String MerSettAcctName;
	/**
	 * 商户结算账戶总行行号
	 */
	@XmlElement(name = "MerSettAcctBankNo")
	private String MerSettAcctBankNo;
	/**
	 * 商户结算账户联行行号
	 */
	@XmlElement(name = "MerSettAcctSignNO")
	private String MerSettAcctSignNO;
	/**
	 * 商户收费账戶账號
	 */
	@XmlElement(name = "MerFeeAcctNO")
	private String MerFeeAcctNO;
	/**
	 * 商户收费账户名称
	 */
	@XmlElement(name = "MerFeeAcctName")
	private String MerFeeAcctName;
	/**
	 * 商户收费账戶总行行号
	 */
	@XmlElement(name = "MerFeeAcctBankNo")
	private String MerFeeAcctBankNo;
	/**
	 * 商户保证金账号
	 */
	@XmlElement(name = "MerBailAcctNo")
	private String MerBailAcctNo;
	/**
	 * 商户保证金额度
	 */
	@XmlElement(name = "MerBailAmt")
	@XmlJavaTypeAdapter(value = BigDecimalAdapter.class)
	private BigDecimal MerBailAmt;
	/**
	 * 商户第三方支付机构账号
	 */
	@XmlElement(name = "MerThirdPartAcctno")
	private String MerThirdPartAcctno;
	/**
	 * 商户回调地址
	 */
	@XmlElement(name = "MerRepUrl")
	private String MerRepUrl;
	/**
	 * 商户结算模式
	 */
	@XmlElement(name = "MerSettMode")
	private String MerSettMode;
	/**
	 * 结算周期
	 */
	@XmlElement(name = "MerSettPeriod")
	private String MerSettPeriod;
	/**
	 * 收费结算周期
	 */
	@XmlElement(name = "MerFeeSettPeriod")
	private String MerFeeSettPeriod;
	/**
	 * 商户收费模式
	 */
	@XmlElement(name = "MerFeeMode")
	private String MerFeeMode;
	/**
	 * 商户收费费率额度
	 */
	@XmlElement(name = "MerFeeAmt")
	@XmlJavaTypeAdapter(value = BigDecimalAdapter.class)
	private BigDecimal MerFeeAmt;
	/**
	 * 商户收费最低额度
	 */
	@XmlElement(name = "MerFeeMinAmt")
	@XmlJavaTypeAdapter(value = BigDecimalAdapter.class)
	private BigDecimal MerFeeMinAmt;
	/**
	 * 商户收费最高额度
	 */
	@XmlElement(name = "MerFeeMaxAmt")
	@XmlJavaTypeAdapter(value = BigDecimalAdapter.class)
	private BigDecimal MerFeeMaxAmt;

	/**
	 * 商户退回标志
	 */
	@XmlElement(name = "MerFeeReturnFlag")
	private String MerFeeReturnFlag;
	/**
	 * 商户支付方式
	 */
	@XmlElement(name = "MerPayType")
	private String MerPayType;
	/**
	 * 商户是否自动结算
	 */
	@XmlElement(name = "MerAutoSett")
	private String MerAutoSett;
	/**
	 * 支付卡类型
	 */
	@XmlElement(name = "PayCardType")
	private String PayCardType;

	/**
	 * 收款人账号
	 */
	@XmlElement(name = "PayeeAcctNbr")
	private String PayeeAcctNbr;
	/**
	 * 收款人姓名
	 */
	@XmlElement(name = "PayeeAcctName")
	private String PayeeAcctName;
	/**
	 * 收款人账户开立行行号
	 */
	@XmlElement(name = "PayeeBankNbr")
	private String PayeeBankNbr;
	/**
	 * 收款人账户类型
	 */
	@XmlElement(name = "PayeeAcctKind")
	private String PayeeAcctKind;
	/**
	 * 商户开立日期
	 */
	@XmlElement(name = "MerOpenDate")
	@XmlJavaTypeAdapter(value = DateAdapter2.class)
	private Date MerOpenDate;
	/**
	 * 商户开立柜员
	 */
	@XmlElement(name = "MerOpenUser")
	private String MerOpenUser;
	/**
	 * 商户修改日期
	 */
	@XmlElement(name = "MerModifyDate")
	@XmlJavaTypeAdapter(value = DateAdapter2.class)
	private Date MerModifyDate;
	/**
	 * 商户修改柜员
	 */
	@XmlElement(name = "MerModifyUser")
	private String MerModifyUser;
	/**
	 * 商户关闭日期
	 */
	@XmlElement(name = "MerCloseDate")
	@XmlJavaTypeAdapter(value = DateAdapter2.class)
	private Date MerCloseDate;
	/**
	 * 商户关闭柜员
	 */
	@XmlElement(name = "MerCloseUser")
	private String MerCloseUser;
	/**
	 * 商户启用标志
	 */
	@XmlElement(name = "MerActiveFlag")
	private String MerActiveFlag;

	/**
	 * 收益流水号
	 */
	@XmlElement(name = "ProfitSeqNo")
	private String ProfitSeqNo;

	/**
	 * 账户分润模式
	 */
	@XmlElement(name = "ProfitMode")
	private String ProfitMode;
	/**
	 * This amount and the four profit amounts after it have no XmlJavaTypeAdapter. Their text in
	 * the message therefore comes from JAXB's default decimal mapping, not from BigDecimalAdapter
	 * as for MerBailAmt and the MerFee amounts.
	 */
	@XmlElement(name = "ProfitPayerOpenAmt")
	private BigDecimal ProfitPayerOpenAmt;
	/**
	 * 自由商户开户台次分润浮动比例
	 */
	@XmlElement(name = "ProfitMerOpenAmt")
	private BigDecimal ProfitMerOpenAmt;
	/**
	 * 自由商户发展分润浮动比例
	 */
	@XmlElement(name = "ProfitMerDevelopAmt")
	private BigDecimal ProfitMerDevelopAmt;

	/**
	 * 自由商户发展分润浮动比例（总行）
	 */
	@XmlElement(name = "ProfitHeadBankAmt")
	private BigDecimal ProfitHeadBankAmt;
	/**
	 * Mapped to element ProfitThirdPartAmt with JAXB's default decimal conversion, like the other
	 * profit amounts.
	 */
	@XmlElement(name = "ProfitThirdPartAmt")
	private BigDecimal ProfitThirdPartAmt;
	/**
	 * Plain string mapped to element ProxySynType. Nothing here checks its value, so any text that
	 * is set is sent as it is.
	 */
	@XmlElement(name = "ProxySynType")
	private String ProxySynType;
	/**
	 * Plain string for element ProxySynStatus, carried without validation like ProxySynType.
	 */
	@XmlElement(name = "ProxySynStatus")
	private String ProxySynStatus;

	/**
	 * Maps its own element, MertName, which is separate from MerName above. Each field is
	 * marshalled on its own, so setting one does not fill the other.
	 */
	@XmlElement(name = "MertName")
	private String MertName;
	/**
	 * 商户简称
	 */
	@XmlElement(name = "MerShortName")
	private String MerShortName;
	/**
	 * 商户客服电话
	 */
	@XmlElement(name = "ServicePhone")
	private String ServicePhone;
	/**
	 * 商户联系人姓名
	 */
	@XmlElement(name = "ContactName")
	private String ContactName;

	/**
	 * 商户联系人手机号码
	 */
	@XmlElement(name = "ContactMobile")
	private String ContactMobile;
	/**
	 * 商户联系人办公座机
	 */
	@XmlElement(name = "ContactPhone")
	private String ContactPhone;
	/**
	 * 商户联系人电子邮箱
	 */
	@XmlElement(name = "ContactEmail")
	private String ContactEmail;
	
	/**
	 * 商户主营业务
	 */
	@XmlElement(name = "Business")
	private String Business;
	
	/**
	 * 商户备注
	 */
	@XmlElement(name = "MerRemark")
	private String MerRemark;

	/**
	 * The accessors below are plain field reads and writes. Because JAXB binds the fields,
	 * renaming an accessor leaves the XML unchanged; element names come only from the XmlElement
	 * annotations.
	 */
	public String getParentMerchantId() {
		return ParentMerchantId;
	}

	/**
	 * Setters assign without any checks. A field left null is omitted from the marshalled Message,
	 * since no element here is declared nillable.
	 */
	public void setParentMerchantId(String parentMerchantId) {
		ParentMerchantId = parentMerchantId;
	}

	public String getMerStatus() {
		return MerStatus;
	}

	/**
	 * Parameter names start lower-case while the fields start upper-case. The bare assignment
	 * therefore targets the field and needs no this qualifier.
	 */
	public void setMerStatus(String merStatus) {
		MerStatus = merStatus;
	}

	public String getMerCifNO() {
		return MerCifNO;
	}

	public void setMerCifNO(String merCifNO) {
		MerCifNO = merCifNO;
	}

	public String getMerName() {
		return MerName;
	}

	public void setMerName(String merName) {
		MerName = merName;
	}

	public String getMerType() {
		return MerType;
	}

	public void setMerType(String merType) {
		MerType = merType;
	}

	public String getMerMgmtDeptId() {
		return MerMgmtDeptId;
	}

	public void setMerMgmtDeptId(String merMgmtDeptId) {
		MerMgmtDeptId = merMgmtDeptId;
	}

	public String getMerOpenDeptId() {
		return MerOpenDeptId;
	}

	public void setMerOpenDeptId(String merOpenDeptId) {
		MerOpenDeptId = merOpenDeptId;
	}

	public String getMerDevelopDeptId() {
		return MerDevelopDeptId;
	}

	public void setMerDevelopDeptId(String merDevelopDeptId) {
		MerDevelopDeptId = merDevelopDeptId;
	}

	public String getMerServiceType() {
		return MerServiceType;
	}

	public void setMerServiceType(String merServiceType) {
		MerServiceType = merServiceType;
	}

	public String getMerSettAcctNO() {
		return MerSettAcctNO;
	}

	public void setMerSettAcctNO(String merSettAcctNO) {
		MerSettAcctNO = merSettAcctNO;
	}

	public String getMerSettAcctName() {
		return MerSettAcctName;
	}

	public void setMerSettAcctName(String merSettAcctName) {
		MerSettAcctName = merSettAcctName;
	}

	public String getMerSettAcctBankNo() {
		return MerSettAcctBankNo;
	}

	public void setMerSettAcctBankNo(String merSettAcctBankNo) {
		MerSettAcctBankNo = merSettAcctBankNo;
	}

	public String getMerSettAcctSignNO() {
		return MerSettAcctSignNO;
	}

	public void setMerSettAcctSignNO(String merSettAcctSignNO) {
		MerSettAcctSignNO = merSettAcctSignNO;
	}

	public String getMerFeeAcctNO() {
		return MerFeeAcctNO;
	}

	public void setMerFeeAcctNO(String merFeeAcctNO) {
		MerFeeAcctNO = merFeeAcctNO;
	}

	public String getMerFeeAcctName() {
		return MerFeeAcctName;
	}

	public void setMerFeeAcctName(String merFeeAcctName) {
		MerFeeAcctName = merFeeAcctName;
	}

	public String getMerFeeAcctBankNo() {
		return MerFeeAcctBankNo;
	}

	public void setMerFeeAcctBankNo(String merFeeAcctBankNo) {
		MerFeeAcctBankNo = merFeeAcctBankNo;
	}

	public String getMerBailAcctNo() {
		return MerBailAcctNo;
	}

	public void setMerBailAcctNo(String merBailAcctNo) {
		MerBailAcctNo = merBailAcctNo;
	}

	/**
	 * Returns the stored BigDecimal itself. BigDecimal is immutable, so neither holder of the
	 * shared reference can alter the value.
	 */
	public BigDecimal getMerBailAmt() {
		return MerBailAmt;
	}

	/**
	 * Accepts any sign and scale. The element text is produced by BigDecimalAdapter at marshalling
	 * time, not by this setter.
	 */
	public void setMerBailAmt(BigDecimal merBailAmt) {
		MerBailAmt = merBailAmt;
	}

	public String getMerThirdPartAcctno() {
		return MerThirdPartAcctno;
	}

	public void setMerThirdPartAcctno(String merThirdPartAcctno) {
		MerThirdPartAcctno = merThirdPartAcctno;
	}

	public String getMerRepUrl() {
		return MerRepUrl;
	}

	public void setMerRepUrl(String merRepUrl) {
		MerRepUrl = merRepUrl;
	}

	public String getMerSettMode() {
		return MerSettMode;
	}

	public void setMerSettMode(String merSettMode) {
		MerSettMode = merSettMode;
	}

	public String getMerSettPeriod() {
		return MerSettPeriod;
	}

	public void setMerSettPeriod(String merSettPeriod) {
		MerSettPeriod = merSettPeriod;
	}

	public String getMerFeeSettPeriod() {
		return MerFeeSettPeriod;
	}

	public void setMerFeeSettPeriod(String merFeeSettPeriod) {
		MerFeeSettPeriod = merFeeSettPeriod;
	}

	public String getMerFeeMode() {
		return MerFeeMode;
	}

	public void setMerFeeMode(String merFeeMode) {
		MerFeeMode = merFeeMode;
	}

	public BigDecimal getMerFeeAmt() {
		return MerFeeAmt;
	}

	/**
	 * Stores the fee amount as given. Nothing here relates it to MerFeeMinAmt or MerFeeMaxAmt.
	 */
	public void setMerFeeAmt(BigDecimal merFeeAmt) {
		MerFeeAmt = merFeeAmt;
	}

	public BigDecimal getMerFeeMinAmt() {
		return MerFeeMinAmt;
	}

	/**
	 * No check ties this minimum to MerFeeMaxAmt. A minimum above the maximum is stored and
	 * marshalled unchanged.
	 */
	public void setMerFeeMinAmt(BigDecimal merFeeMinAmt) {
		MerFeeMinAmt = merFeeMinAmt;
	}

	public BigDecimal getMerFeeMaxAmt() {
		return MerFeeMaxAmt;
	}

	/**
	 * Sets the upper fee amount without comparing it to MerFeeMinAmt. It goes through
	 * BigDecimalAdapter like the other fee amounts.
	 */
	public void setMerFeeMaxAmt(BigDecimal merFeeMaxAmt) {
		MerFeeMaxAmt = merFeeMaxAmt;
	}

	public String getMerFeeReturnFlag() {
		return MerFeeReturnFlag;
	}

	public void setMerFeeReturnFlag(String merFeeReturnFlag) {
		MerFeeReturnFlag = merFeeReturnFlag;
	}

	public String getMerPayType() {
		return MerPayType;
	}

	public void setMerPayType(String merPayType) {
		MerPayType = merPayType;
	}

	public String getMerAutoSett() {
		return MerAutoSett;
	}

	public void setMerAutoSett(String merAutoSett) {
		MerAutoSett = merAutoSett;
	}

	public String getPayCardType() {
		return PayCardType;
	}

	public void setPayCardType(String payCardType) {
		PayCardType = payCardType;
	}

	public String getPayeeAcctNbr() {
		return PayeeAcctNbr;
	}

	public void setPayeeAcctNbr(String payeeAcctNbr) {
		PayeeAcctNbr = payeeAcctNbr;
	}

	public String getPayeeAcctName() {
		return PayeeAcctName;
	}

	public void setPayeeAcctName(String payeeAcctName) {
		PayeeAcctName = payeeAcctName;
	}

	public String getPayeeBankNbr() {
		return PayeeBankNbr;
	}

	public void setPayeeBankNbr(String payeeBankNbr) {
		PayeeBankNbr = payeeBankNbr;
	}

	public String getPayeeAcctKind() {
		return PayeeAcctKind;
	}

	public void setPayeeAcctKind(String payeeAcctKind) {
		PayeeAcctKind = payeeAcctKind;
	}

	/**
	 * Returns the stored Date itself, not a copy. Date is mutable, so changing the returned object
	 * changes what this request will marshal.
	 */
	public Date getMerOpenDate() {
		return MerOpenDate;
	}

	/**
	 * Keeps a reference to the caller's Date, so later changes the caller makes to that object
	 * appear in the message. The value passes through DateAdapter2 when marshalled.
	 */
	public void setMerOpenDate(Date merOpenDate) {
		MerOpenDate = merOpenDate;
	}

	public String getMerOpenUser() {
		return MerOpenUser;
	}

	public void setMerOpenUser(String merOpenUser) {
		MerOpenUser = merOpenUser;
	}

	/**
	 * Returns the same Date object held in the field. Mutating it edits this request's modify
	 * date.
	 */
	public Date getMerModifyDate() {
		return MerModifyDate;
	}

	/**
	 * Stores the caller's Date by reference, as setMerOpenDate does. DateAdapter2 converts it on
	 * marshalling.
	 */
	public void setMerModifyDate(Date merModifyDate) {
		MerModifyDate = merModifyDate;
	}

	public String getMerModifyUser() {
		return MerModifyUser;
	}

	public void setMerModifyUser(String merModifyUser) {
		MerModifyUser = merModifyUser;
	}

	/**
	 * Returns the stored close Date without copying it.
	 */
	public Date getMerCloseDate() {
		return MerCloseDate;
	}

	/**
	 * Keeps the given Date by reference. A null here leaves MerCloseDate out of the message.
	 */
	public void setMerCloseDate(Date merCloseDate) {
		MerCloseDate = merCloseDate;
	}

	public String getMerCloseUser() {
		return MerCloseUser;
	}

	public void setMerCloseUser(String merCloseUser) {
		MerCloseUser = merCloseUser;
	}

	public String getMerActiveFlag() {
		return MerActiveFlag;
	}

	public void setMerActiveFlag(String merActiveFlag) {
		MerActiveFlag = merActiveFlag;
	}

	public String getProfitSeqNo() {
		return ProfitSeqNo;
	}

	public void setProfitSeqNo(String profitSeqNo) {
		ProfitSeqNo = profitSeqNo;
	}

	public String getProfitMode() {
		return ProfitMode;
	}

	public void setProfitMode(String profitMode) {
		ProfitMode = profitMode;
	}

	/**
	 * Returns the profit amount exactly as set. With no adapter on this field, its XML form comes
	 * from JAXB's default decimal mapping.
	 */
	public BigDecimal getProfitPayerOpenAmt() {
		return ProfitPayerOpenAmt;
	}

	/**
	 * Stores the amount unchecked. A different text form for this element needs an
	 * XmlJavaTypeAdapter on the field, not a change here.
	 */
	public void setProfitPayerOpenAmt(BigDecimal profitPayerOpenAmt) {
		ProfitPayerOpenAmt = profitPayerOpenAmt;
	}

	public BigDecimal getProfitMerOpenAmt() {
		return ProfitMerOpenAmt;
	}

	public void setProfitMerOpenAmt(BigDecimal profitMerOpenAmt) {
		ProfitMerOpenAmt = profitMerOpenAmt;
	}

	public BigDecimal getProfitMerDevelopAmt() {
		return ProfitMerDevelopAmt;
	}

	public void setProfitMerDevelopAmt(BigDecimal profitMerDevelopAmt) {
		ProfitMerDevelopAmt = profitMerDevelopAmt;
	}

	public BigDecimal getProfitHeadBankAmt() {
		return ProfitHeadBankAmt;
	}

	public void setProfitHeadBankAmt(BigDecimal profitHeadBankAmt) {
		ProfitHeadBankAmt = profitHeadBankAmt;
	}

	/**
	 * Returns the third-party profit amount as set, with no conversion or rounding.
	 */
	public BigDecimal getProfitThirdPartAmt() {
		return ProfitThirdPartAmt;
	}

	public void setProfitThirdPartAmt(BigDecimal profitThirdPartAmt) {
		ProfitThirdPartAmt = profitThirdPartAmt;
	}

	public String getProxySynType() {
		return ProxySynType;
	}

	/**
	 * Stores the synchronization type string as given. The setter checks no allowed values.
	 */
	public void setProxySynType(String proxySynType) {
		ProxySynType = proxySynType;
	}

	public String getProxySynStatus() {
		return ProxySynStatus;
	}

	public void setProxySynStatus(String proxySynStatus) {
		ProxySynStatus = proxySynStatus;
	}

	/**
	 * Reads MertName, not MerName. The two accessor pairs look alike but touch different XML
	 * elements.
	 */
	public String getMertName() {
		return MertName;
	}

	/**
	 * Writes only the MertName element; MerName must be set through setMerName.
	 */
	public void setMertName(String mertName) {
		MertName = mertName;
	}

	public String getMerShortName() {
		return MerShortName;
	}

	public void setMerShortName(String merShortName) {
		MerShortName = merShortName;
	}

	public String getServicePhone() {
		return ServicePhone;
	}

	public void setServicePhone(String servicePhone) {
		ServicePhone = servicePhone;
	}

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getContactMobile() {
		return ContactMobile;
	}

	public void setContactMobile(String contactMobile) {
		ContactMobile = contactMobile;
	}

	public String getContactPhone() {
		return ContactPhone;
	}

	public void setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
	}

	public String getContactEmail() {
		return ContactEmail;
	}

	public void setContactEmail(String contactEmail) {
		ContactEmail = contactEmail;
	}

	/**
	 * Returns the main-business text unchanged.
	 */
	public String getBusiness() {
		return Business;
	}

	public void setBusiness(String business) {
		Business = business;
	}

	public String getMerRemark() {
		return MerRemark;
	}

	/**
	 * Assigns the remark as given, null included. With FIELD access JAXB binds every non-static,
	 * non-transient field, so a field added after this one is marshalled even without XmlElement.
	 * The annotation is what fixes its element name.
	 */
	public void setMerRemark(String merRemark) {
		MerRemark = merRemark;
	}

	

}
