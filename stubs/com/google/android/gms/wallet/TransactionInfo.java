// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry serves:
// the price of a payment, with the members the app calls.
package com.google.android.gms.wallet;

public final class TransactionInfo {
    int totalPriceStatus;
    String totalPrice;
    String currencyCode;

    private TransactionInfo() {
    }

    public static Builder newBuilder() {
        return new TransactionInfo().new Builder();
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public final class Builder {
        private Builder() {
        }

        public Builder setTotalPriceStatus(int status) {
            totalPriceStatus = status;
            return this;
        }

        public Builder setTotalPrice(String price) {
            totalPrice = price;
            return this;
        }

        public Builder setCurrencyCode(String code) {
            currencyCode = code;
            return this;
        }

        public TransactionInfo build() {
            return TransactionInfo.this;
        }
    }
}
