// Stand-in for com.viterbi.common: the presenter type that screens name.
package com.viterbi.common.base;

public interface BasePresenter {
}
