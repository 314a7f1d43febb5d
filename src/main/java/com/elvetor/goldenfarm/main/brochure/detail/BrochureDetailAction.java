/*
 * A no-argument, no-result action that callers run through execute.
 */
package com.elvetor.goldenfarm.main.brochure.detail;

public interface BrochureDetailAction {
    void execute();
}
