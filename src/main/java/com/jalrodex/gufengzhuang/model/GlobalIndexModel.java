/*
 * Groups four separate lists, ea, ap, co and fx, each typed by its own GlobalIndex model class.
 * All four start null, and the accessors store and return the list references unchanged.
 */
package com.jalrodex.gufengzhuang.model;

import java.util.List;

/**
 * 全球指数数据
 */
public class GlobalIndexModel {
	private List<GlobalIndexEaModel> ea;
	
	private List<GlobalIndexApModel> ap;
	
	private List<GlobalIndexCoModel> co;
	
	private List<GlobalIndexFxModel> fx;

	public List<GlobalIndexEaModel> getEa() {
		return ea;
	}

	public void setEa(List<GlobalIndexEaModel> ea) {
		this.ea = ea;
	}

	public List<GlobalIndexApModel> getAp() {
		return ap;
	}

	public void setAp(List<GlobalIndexApModel> ap) {
		this.ap = ap;
	}

	public List<GlobalIndexCoModel> getCo() {
		return co;
	}

	public void setCo(List<GlobalIndexCoModel> co) {
		this.co = co;
	}

	public List<GlobalIndexFxModel> getFx() {
		return fx;
	}

	public void setFx(List<GlobalIndexFxModel> fx) {
		this.fx = fx;
	}
	
}
