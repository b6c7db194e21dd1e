package app.home;

@jn.e_2(c = "com.example.app.ui.home.HomeRepository", f = "HomeRepository.kt", l = 38, m = "getCityFromIp")
final
public class GetCityFromIpContinuation extends jn.c_2 {
    public int label;
    public Object result;
    public final HomeRepository repository;

    public GetCityFromIpContinuation(HomeRepository repository, hn.d_2<? super GetCityFromIpContinuation> completion) {
        super((hn.d_2) completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the step's outcome before getCityFromIp is re-entered with this same object as
        // its state.
        this.result = result;
        // The sign bit marks this continuation as resuming.
        this.label |= Integer.MIN_VALUE;
        return HomeRepository.getCityFromIp(this.repository, this);
    }
}
