/*
 * Empty marker interface for the task ad activity; it declares no callbacks.
 */
package com.belrofen.earnmoney.ui.box.view;

public interface TaskADActivityView {
}
