package com.switfpass.pay.bean;

/**
 * Stand-in for the SwiftPass pay plug-in's request.
 */
public class RequestMsg {

    private String tokenId;
    private String tradeType;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
