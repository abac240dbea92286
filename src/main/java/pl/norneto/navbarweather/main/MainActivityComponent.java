package pl.norneto.navbarweather.main;

/**
 * Component type bound to MainActivity, with a Builder bound to the same type.
 */
public interface MainActivityComponent extends f.a.b<MainActivity> {
    interface Builder extends f.a.b.a<MainActivity> {}
}
