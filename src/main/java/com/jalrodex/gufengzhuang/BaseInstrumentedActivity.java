package com.jalrodex.gufengzhuang;

/**
 * Adds nothing to KBaseActivity; subclasses must still implement doFinish.
 */
public abstract class BaseInstrumentedActivity extends KBaseActivity {
	
}
