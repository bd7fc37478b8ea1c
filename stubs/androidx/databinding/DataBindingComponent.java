// Stands in for the DataBindingComponent interface that the data-binding compiler writes per app;
// this app binds no adapter instances through it.
package androidx.databinding;

public interface DataBindingComponent {}
