/*
 * Models one outgoing request as a JAXB-bound object whose root element is Message, and each
 * annotated field becomes a child element named in its annotation. The constructor hands
 * TransId.IPEM to AbstractCSIIRequest, and getRespTyp reports IPEMResponse, the same class as the
 * type argument, so the request stays paired with its response type. Two fields are lists written
 * inside wrapper elements, two Date fields pass through TimeAdapter2 and two amounts pass through
 * BigDecimalAdapter. No setter checks or alters its input, so this class enforces no rule about
 * which fields a transaction needs.
 */
package com.melvitix.upay.api.request;

import com.melvitix.upay.api.adapter.BigDecimalAdapter;
import com.melvitix.upay.api.adapter.TimeAdapter2;
import com.melvitix.upay.api.response.IPEMResponse;
import com.melvitix.upay.api.response.Response;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * FIELD access makes JAXB read and write the private fields directly, so the getters and setters
 * take no part in binding, and renaming one changes nothing in the XML. The other request classes
 * here also use the root name Message, so the root element alone does not tell which class a
 * document belongs to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Message")
public final class IPEMRequest extends AbstractCSIIRequest<IPEMResponse> {
	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = -4774774107239743073L;
	/**
	 * Returns the class named in the type argument, so the declared and reported response types
	 * agree; changing only one of them splits the pair.
	 */
	@Override
	public Class<? extends Response> getRespTyp() {
		return IPEMResponse.class;
	}
	
	/**
	 * For this and every other String field, a null value leaves the element out of the XML, while
	 * an empty string still writes the element with no text.
	 */
	@XmlElement(name="AppointedPayType")
	private String AppointedPayType;
	@XmlElement(name="AppointedPayAcctNo")
	private String AppointedPayAcctNo;
	@XmlElement(name="AppointedMobileNo")
	private String AppointedMobileNo;
	@XmlElement(name="AppointedMerchantName")
	private String AppointedMerchantName;
	
	@XmlElement(name="OpenPayType")
	private String OpenPayType;
	@XmlElement(name="DefaultPayType")
	private String DefaultPayType;
	
	@XmlElement(name="IntergalFlag")
	private String IntergalFlag;
	@XmlElement(name="IntergalPayAcctNo")
	private String IntergalPayAcctNo;
	@XmlElement(name="IntergalPayMobileNo")
	private String  IntergalPayMobileNo;
	@XmlElement(name="ClientNo")
	private String  ClientNo;
	/**
	 * The wrapper nests the list as PointRecords holding one PointRecordMap per entry, in list
	 * order. A null list writes no PointRecords element at all, while an empty list writes an
	 * empty one.
	 */
	@XmlElement(name="PointRecordMap")
	@XmlElementWrapper(name="PointRecords")
	private List<PointRecordMap> PointRecords;
	
	@XmlElement(name="ActMemo")
	private String ActMemo;
	
	/**
	 * Wrapped the same way: MerTransList holds one MerTransDetail per entry, and the wrapper is
	 * left out when the list is null.
	 */
	@XmlElement(name="MerTransDetail")
	@XmlElementWrapper(name="MerTransList")
	private List<MerTransDetail> MerTransList;
	
	@XmlElement(name="ScanCodeFlag")
	private String ScanCodeFlag;
	
	@XmlElement(name="PayAccessType")
	private String PayAccessType;
	@XmlElement(name="IsCredit")
	private String IsCredit;
	
	/**
	 * Both Date fields convert through TimeAdapter2, so their text is whatever that adapter
	 * produces, and a change there changes TimeStart and TimeExpire together.
	 */
	@XmlElement(name = "TimeStart")
	@XmlJavaTypeAdapter(TimeAdapter2.class)
	private Date TimeStart;
	
	@XmlElement(name = "TimeExpire")
	@XmlJavaTypeAdapter(TimeAdapter2.class)
	private Date TimeExpire;
	
	@XmlElement(name = "CustomerIp")
	private String CustomerIp;
	
	@XmlElement(name = "ProductInfoDetail")
	private String ProductInfoDetail;
	
	@XmlElement(name = "ProductId")
	private String ProductId;
	
	@XmlElement(name = "Body")
	private String Body;
	
	/**
	 * Both amounts convert through BigDecimalAdapter. BigDecimal keeps the decimal exactly, so for
	 * example 0.10 keeps its scale of 2 instead of becoming a binary approximation.
	 */
	@XmlElement(name = "DiscountableAmount")
	@XmlJavaTypeAdapter(BigDecimalAdapter.class)
	private BigDecimal DiscountableAmount;
	
	@XmlElement(name = "UndiscountableAmount")
	@XmlJavaTypeAdapter(BigDecimalAdapter.class)
	private BigDecimal UndiscountableAmount;
	
	@XmlElement(name = "Subject")
	private String Subject;
	
	@XmlElement(name = "OperatorId")
	private String OperatorId;
	
	@XmlElement(name = "StoreId")
	private String StoreId;
	
	@XmlElement(name = "TermId")
	private String TermId;
	
	@XmlElement(name = "TimeoutExpress")
	private String TimeoutExpress;
	
	@XmlElement(name = "AlipayStoreId")
	private String AlipayStoreId;
	
	@XmlElement(name = "Scene")
	private String Scene;
	
	@XmlElement(name = "AuthCode")
	private String AuthCode;
	
	@XmlElement(name = "GoodsDetail")
	private String GoodsDetail;
	
	@XmlElement(name = "IsFoisonPay")
	private String IsFoisonPay;
	
	@XmlElement(name = "IsHeadHidden")
	private String IsHeadHidden;
	
	/**
	 * The transaction id is set only here. JAXB also needs this no-argument constructor to create
	 * instances when reading XML.
	 */
	public IPEMRequest(){
		super(TransId.IPEM);
	}
	
	
	public String getAppointedPayType() {
		return AppointedPayType;
	}

	public void setAppointedPayType(String appointedPayType) {
		AppointedPayType = appointedPayType;
	}

	public String getAppointedPayAcctNo() {
		return AppointedPayAcctNo;
	}

	public void setAppointedPayAcctNo(String appointedPayAcctNo) {
		AppointedPayAcctNo = appointedPayAcctNo;
	}

	public String getAppointedMobileNo() {
		return AppointedMobileNo;
	}

	public void setAppointedMobileNo(String appointedMobileNo) {
		AppointedMobileNo = appointedMobileNo;
	}

	public String getAppointedMerchantName() {
		return AppointedMerchantName;
	}

	public void setAppointedMerchantName(String appointedMerchantName) {
		AppointedMerchantName = appointedMerchantName;
	}

	public String getOpenPayType() {
		return OpenPayType;
	}

	public void setOpenPayType(String openPayType) {
		OpenPayType = openPayType;
	}

	public String getDefaultPayType() {
		return DefaultPayType;
	}

	public void setDefaultPayType(String defaultPayType) {
		DefaultPayType = defaultPayType;
	}

	public String getIntergalFlag() {
		return IntergalFlag;
	}

	public void setIntergalFlag(String intergalFlag) {
		IntergalFlag = intergalFlag;
	}

	public String getIntergalPayAcctNo() {
		return IntergalPayAcctNo;
	}

	public void setIntergalPayAcctNo(String intergalPayAcctNo) {
		IntergalPayAcctNo = intergalPayAcctNo;
	}

	public String getIntergalPayMobileNo() {
		return IntergalPayMobileNo;
	}

	public void setIntergalPayMobileNo(String intergalPayMobileNo) {
		IntergalPayMobileNo = intergalPayMobileNo;
	}

	public String getClientNo() {
		return ClientNo;
	}

	public void setClientNo(String clientNo) {
		ClientNo = clientNo;
	}

	/**
	 * Returns the stored list itself rather than a copy, so adding to the result changes what is
	 * marshalled.
	 */
	public List<PointRecordMap> getPointRecords() {
		return PointRecords;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to that list also show up in the
	 * request.
	 */
	public void setPointRecords(List<PointRecordMap> pointRecords) {
		PointRecords = pointRecords;
	}

	public String getActMemo() {
		return ActMemo;
	}

	public void setActMemo(String actMemo) {
		ActMemo = actMemo;
	}

	public List<MerTransDetail> getMerTransList() {
		return MerTransList;
	}

	public void setMerTransList(List<MerTransDetail> merTransList) {
		MerTransList = merTransList;
	}

	public String getScanCodeFlag() {
		return ScanCodeFlag;
	}

	public void setScanCodeFlag(String scanCodeFlag) {
		ScanCodeFlag = scanCodeFlag;
	}

	public String getPayAccessType() {
		return PayAccessType;
	}

	public void setPayAccessType(String payAccessType) {
		PayAccessType = payAccessType;
	}

	public String getIsCredit() {
		return IsCredit;
	}

	public void setIsCredit(String isCredit) {
		IsCredit = isCredit;
	}

	/**
	 * Date is mutable and the field itself is returned, so calling setTime on the result changes
	 * this request's TimeStart.
	 */
	public Date getTimeStart() {
		return TimeStart;
	}

	public void setTimeStart(Date timeStart) {
		TimeStart = timeStart;
	}

	public Date getTimeExpire() {
		return TimeExpire;
	}

	public void setTimeExpire(Date timeExpire) {
		TimeExpire = timeExpire;
	}

	public String getCustomerIp() {
		return CustomerIp;
	}

	public void setCustomerIp(String customerIp) {
		CustomerIp = customerIp;
	}

	public String getProductInfoDetail() {
		return ProductInfoDetail;
	}

	public void setProductInfoDetail(String productInfoDetail) {
		ProductInfoDetail = productInfoDetail;
	}

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getBody() {
		return Body;
	}

	public void setBody(String body) {
		Body = body;
	}

	public BigDecimal getDiscountableAmount() {
		return DiscountableAmount;
	}

	public void setDiscountableAmount(BigDecimal discountableAmount) {
		DiscountableAmount = discountableAmount;
	}

	public BigDecimal getUndiscountableAmount() {
		return UndiscountableAmount;
	}

	public void setUndiscountableAmount(BigDecimal undiscountableAmount) {
		UndiscountableAmount = undiscountableAmount;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getOperatorId() {
		return OperatorId;
	}

	public void setOperatorId(String operatorId) {
		OperatorId = operatorId;
	}

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	public String getTermId() {
		return TermId;
	}

	public void setTermId(String termId) {
		TermId = termId;
	}

	public String getTimeoutExpress() {
		return TimeoutExpress;
	}

	public void setTimeoutExpress(String timeoutExpress) {
		TimeoutExpress = timeoutExpress;
	}

	public String getAlipayStoreId() {
		return AlipayStoreId;
	}

	public void setAlipayStoreId(String alipayStoreId) {
		AlipayStoreId = alipayStoreId;
	}

	public String getScene() {
		return Scene;
	}

	public void setScene(String scene) {
		Scene = scene;
	}

	public String getAuthCode() {
		return AuthCode;
	}

	public void setAuthCode(String authCode) {
		AuthCode = authCode;
	}

	public String getGoodsDetail() {
		return GoodsDetail;
	}

	public void setGoodsDetail(String goodsDetail) {
		GoodsDetail = goodsDetail;
	}

	public String getIsFoisonPay() {
		return IsFoisonPay;
	}

	public void setIsFoisonPay(String isFoisonPay) {
		IsFoisonPay = isFoisonPay;
	}

	public String getIsHeadHidden() {
		return IsHeadHidden;
	}

	/**
	 * Like every setter here, this stores the value unchecked. Passing null drops the element from
	 * the next marshal.
	 */
	public void setIsHeadHidden(String isHeadHidden) {
		IsHeadHidden = isHeadHidden;
	}
	

}
