/*
 * Declares seventeen private boxed fields for a loan product and no methods. They cover money,
 * day, month and quarter limits and units, interest per day, month and quarter, an id and a
 * product type.
 */
package com.dl.bckj.txd.apihandler.params;

public class LoanProductDetailParams extends ApiParams {
    private Double appMoneyUnit;
    private Integer dayUnit;
    private Integer id;
    private Double interestDay;
    private Double interestMonth;
    private Double interestQuarter;
    private Integer maxDay;
    private Double maxMoney;
    private Integer maxMonth;
    private Integer maxQuarter;
    private Integer minDay;
    private Double minMoney;
    private Integer minMonth;
    private Integer minQuarter;
    private Integer monthUnit;
    private Integer productType;
    private Integer quarterUnit;
}
