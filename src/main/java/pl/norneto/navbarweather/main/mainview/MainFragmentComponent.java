package pl.norneto.navbarweather.main.mainview;

/**
 * Component type bound to MainFragment, with a matching Builder type.
 */
public interface MainFragmentComponent extends f.a.b<MainFragment> {
    interface Builder extends f.a.b.a<MainFragment> {}
}
