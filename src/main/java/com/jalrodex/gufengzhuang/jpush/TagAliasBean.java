package com.jalrodex.gufengzhuang.jpush;

import java.util.Set;

/**
 * One tag or alias request for TagAliasOperatorHelper: the action code, and either the tags or the
 * alias, as isAliasAction says.
 */
public class TagAliasBean {
    int action;
    Set<String> tags;
    String alias;
    boolean isAliasAction;

    public void setAction(int action) {
        this.action = action;
    }

    public void setTags(Set<String> tags) {
        this.tags = tags;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAliasAction(boolean aliasAction) {
        isAliasAction = aliasAction;
    }

    @Override
    public String toString() {
        return "TagAliasBean{action=" + action + ", tags=" + tags + ", alias='" + alias + "', isAliasAction="
                + isAliasAction + "}";
    }
}
