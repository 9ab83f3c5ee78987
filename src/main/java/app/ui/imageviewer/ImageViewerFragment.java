/*
 * Shows every picture of one category in a swipeable pager with a dot indicator, opening at the
 * picture the caller chose. The arguments "categoryId" and "firstImage" select the category and
 * the start picture. The category's pictures come from ViewUtils.listPictures. When a StartEvent
 * arrives after a deletion, the same listing is rebuilt into a fresh adapter. The pager then stays
 * near the old position, and the activity finishes once no pictures are left.
 */
package app.ui.imageviewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.data.event.StartEvent;
import app.data.repository.CategoryRepository;
import app.ui.base.BaseMessageFragment;
import app.ui.binding.PagerBinding;

import app.util.ViewUtils;

import com.daldator.rtvo.data.model.Category;

import org.greenrobot.eventbus.Subscribe;

import me.relex.circleindicator.CircleIndicator;

public class ImageViewerFragment extends BaseMessageFragment {

    public String firstImagePath;
    public PagerBinding binding;
    public ImagePagerAdapter adapter;
    public Category category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        CategoryRepository categoryRepository = new CategoryRepository();
        category = categoryRepository.findById(getArguments().getString("categoryId"));
        firstImagePath = getArguments().getString("firstImage");
        // The category found for "categoryId" is used here without a null check.
        requireActivity().setTitle(category.getName());
        View view = inflater.inflate(com.daldator.rtvo.R.layout.image_view_pager_layout, null, false);
        // missingId always holds the ID being looked up, so the exception after the nested checks
        // names the first view that was not found.
        int missingId = com.daldator.rtvo.R.id.view_pager;
        ViewPager pager = view.findViewById(com.daldator.rtvo.R.id.view_pager);
        if (pager != null) {
            missingId = com.daldator.rtvo.R.id.view_pager_indicator;
            CircleIndicator indicator = view.findViewById(com.daldator.rtvo.R.id.view_pager_indicator);
            if (indicator != null) {
                binding = new PagerBinding((RelativeLayout) view, pager, indicator);
                adapter = new ImagePagerAdapter(ViewUtils.listPictures(category), getChildFragmentManager());
                binding.viewPager.setAdapter(adapter);
                binding.pageIndicator.setViewPager(binding.viewPager);
                // Matches by full path. If nothing matches, the pager keeps its default first
                // page.
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (firstImagePath.equals(adapter.imageFiles.get(i).getPath())) {
                        binding.viewPager.setCurrentItem(i);
                        break;
                    }
                }
                return binding.rootLayout;
            }
        }
        // Reached only when the pager or the indicator is absent from the inflated layout.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Subscribe
    public void onPictureDeleted(StartEvent startEvent) {
        // Read before setAdapter, because swapping adapters resets the pager's position.
        int currentItem = binding.viewPager.getCurrentItem();
        adapter = new ImagePagerAdapter(ViewUtils.listPictures(category), getChildFragmentManager());
        binding.viewPager.setAdapter(adapter);
        binding.pageIndicator.setViewPager(binding.viewPager);
        if (adapter.getCount() == 0) {
            requireActivity().finish();
        } else {
            // Only the last page can fall off the end. For example, with three pictures and page 2
            // shown, a deletion leaves two, so 2 >= 2 and page 1 is selected.
            if (currentItem >= adapter.getCount()) {
                binding.viewPager.setCurrentItem(currentItem - 1);
            } else {
                binding.viewPager.setCurrentItem(currentItem);
            }
        }
    }
}
