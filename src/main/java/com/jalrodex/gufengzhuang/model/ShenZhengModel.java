/*
 * Gathers one market snapshot: market index entries, rising and falling stock lists with their
 * counts, rising and falling concept and industry lists, and stock_min5_up_list. Each list has its
 * own element model type, so the compiler prevents entries from being mixed between lists. The
 * counts are strings stored apart from the lists. Nothing in this class keeps them equal to the
 * list sizes.
 */
package com.jalrodex.gufengzhuang.model;

import java.util.List;

/**
 * 深证实体
 */
public class ShenZhengModel {
	private List<ShenZhengMarketModel> market_index;
	private List<ShenZhengStockUpModel> stock_up_list;
	/**
	 * Kept as a String and set separately from stock_up_list, so nothing ties it to that list's
	 * size; it must be parsed before any arithmetic.
	 */
	private String stock_up_num;
	private List<ShenZhengStockDownModel> stock_down_list;
	/**
	 * Follows the same rule as stock_up_num, paired with stock_down_list, and is set and read
	 * independently of it.
	 */
	private String stock_down_num;
	
	/**
	 * Concept and industry lists come in up/down pairs like the stock lists, but unlike them they
	 * have no count fields.
	 */
	private List<ShenZhengConceptUpModel> concept_up_list;
	private List<ShenZhengConceptDownModel> concept_down_list;
	
	private List<ShenZhengIndustryUpModel> industry_up_list;
	private List<ShenZhengIndustryDownModel> industry_down_list;
	
	/**
	 * Only an up list exists for this series; there is no matching down list and no count field.
	 */
	private List<ShenZhengStockMin5UpModel> stock_min5_up_list;

	/**
	 * Getters return the stored references and setters store the argument, so a caller that
	 * changes a returned list changes this model.
	 */
	public List<ShenZhengMarketModel> getMarket_index() {
		return market_index;
	}

	public void setMarket_index(List<ShenZhengMarketModel> market_index) {
		this.market_index = market_index;
	}

	public List<ShenZhengStockUpModel> getStock_up_list() {
		return stock_up_list;
	}

	public void setStock_up_list(List<ShenZhengStockUpModel> stock_up_list) {
		this.stock_up_list = stock_up_list;
	}

	public String getStock_up_num() {
		return stock_up_num;
	}

	public void setStock_up_num(String stock_up_num) {
		this.stock_up_num = stock_up_num;
	}

	public List<ShenZhengStockDownModel> getStock_down_list() {
		return stock_down_list;
	}

	public void setStock_down_list(List<ShenZhengStockDownModel> stock_down_list) {
		this.stock_down_list = stock_down_list;
	}

	public String getStock_down_num() {
		return stock_down_num;
	}

	public void setStock_down_num(String stock_down_num) {
		this.stock_down_num = stock_down_num;
	}

	public List<ShenZhengConceptUpModel> getConcept_up_list() {
		return concept_up_list;
	}

	public void setConcept_up_list(List<ShenZhengConceptUpModel> concept_up_list) {
		this.concept_up_list = concept_up_list;
	}

	public List<ShenZhengConceptDownModel> getConcept_down_list() {
		return concept_down_list;
	}

	public void setConcept_down_list(List<ShenZhengConceptDownModel> concept_down_list) {
		this.concept_down_list = concept_down_list;
	}

	public List<ShenZhengIndustryUpModel> getIndustry_up_list() {
		return industry_up_list;
	}

	public void setIndustry_up_list(List<ShenZhengIndustryUpModel> industry_up_list) {
		this.industry_up_list = industry_up_list;
	}

	public List<ShenZhengIndustryDownModel> getIndustry_down_list() {
		return industry_down_list;
	}

	public void setIndustry_down_list(List<ShenZhengIndustryDownModel> industry_down_list) {
		this.industry_down_list = industry_down_list;
	}

	public List<ShenZhengStockMin5UpModel> getStock_min5_up_list() {
		return stock_min5_up_list;
	}

	public void setStock_min5_up_list(List<ShenZhengStockMin5UpModel> stock_min5_up_list) {
		this.stock_min5_up_list = stock_min5_up_list;
	}
	
}
