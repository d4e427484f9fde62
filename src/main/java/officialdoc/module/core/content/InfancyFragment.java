package officialdoc.module.core.content;

/** The documents of the 幼儿期 (infancy) tab. */
public class InfancyFragment extends DocListFragment {

    public InfancyFragment() {
        super("infancy");
    }
}
