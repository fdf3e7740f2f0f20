/*
 * Background task that builds a fixed site description in code and turns it into the category
 * nodes for the novel fragment. A single top node names a listing page with its charset and title.
 * Three adapter stages, each an optional next-page rule plus an item rule given as XPath, describe
 * the book list, the chapter list and the chapter text. Website.getWdNodes yields the category
 * list, which onPostExecute passes to setCategories; a null result only dismisses the progress
 * indicator.
 */
package com.quarolix.novel;

import com.quarolix.wd.adapter.ArticleNodeAdapter;
import com.quarolix.wd.adapter.NextNodeAdapter;
import com.quarolix.wd.adapter.NodesAdapter;
import com.quarolix.wd.adapter.RichNodeAdapter;
import com.quarolix.wd.json.Adapter;
import com.quarolix.wd.json.Node;
import com.quarolix.wd.json.Website;
import com.quarolix.wd.node.AlbumNode;
import com.z28j.mango.task.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

class WebsiteParseTask extends BackgroundTask
{
    final NovelCategoryFragment fragment;

    WebsiteParseTask(NovelCategoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground()
    {
        Object data = null;
        try
        {
            // load on background
            List<AlbumNode> topNodes = new ArrayList<AlbumNode>();
            AlbumNode albumNode;
            // A single hard-coded category; its title, link and charset are copied into
            // website.nodes below.
            albumNode = new AlbumNode("gbk", "http://www.00kxs.com", "http://www.00kxs.com/list/3_1.htm", "都市言情");
            topNodes.add(albumNode);
            // init adapters
            NextNodeAdapter nextAdapter;
            NodesAdapter nodesAdapter;
            NodesAdapter albumsAdapter;
            NodesAdapter photosAdapter;
            NextNodeAdapter nextArticleAdapter;
            ArticleNodeAdapter articleAdapter;
            RichNodeAdapter articleItemsAdapter;

            // book list, chapter list, article content
            {
                // next page
                nextAdapter = new NextNodeAdapter("//div[@class='pagelink']/a[text()='>']/@href");
                // Each table row after the header is one book; the relative paths read the link
                // and title from column 1 and further fields from columns 3, 6 and 5.
                nodesAdapter = new NodesAdapter("//dd/table/tbody/tr[position()>1]", new RichNodeAdapter("/td[1]/a/@href", "/td[1]/a/text()", "/td[3]/text()", "/td[6]/text()", null, "/td[5]/text()"));
                articleItemsAdapter = new RichNodeAdapter("/a/@href", "/a/text()", null, null, null, null);
                // Each dd entry under the list div is one chapter link with its title.
                albumsAdapter = new NodesAdapter("//div[@id='list']/dl/dd", articleItemsAdapter);
                nextArticleAdapter = new NextNodeAdapter("//div[@class='bottem2']/a[text()='下一章']/@href");
                articleAdapter = new ArticleNodeAdapter(null, "/div[@class='bookname']/h1/text()", null, "/div[@id='content']/text()", null, null, null);
                // Each chapter page yields one article node, with its heading and body text read
                // from the content block.
                photosAdapter = new NodesAdapter("//div[@class='content_read']/div[@class='box_con']", articleAdapter);
            }

            // create website object
            Website website = new Website();
            website.id = "www.27270.com";
            website.website = "http://www.27270.com/";
            website.name = "27270";
            website.schem = "album";
            website.charset = "gbk";
            website.nodes = new ArrayList<Node>();
            for (AlbumNode node : topNodes)
            {
                website.nodes.add(new Node(node.title, node.link, node.charset));
            }
            // create adapters
            website.adapters = new ArrayList<Adapter>();
            // Stages are added in page order: the book listing, then the chapter list with no
            // paging, then the chapter text with a next-chapter link.
            website.adapters.add(new Adapter(nextAdapter, nodesAdapter));
            website.adapters.add(new Adapter(null, albumsAdapter));
            website.adapters.add(new Adapter(nextArticleAdapter, photosAdapter));

            // check fields
            if (website == null)
            {
                return data;
            }
            if (website.nodes == null || website.nodes.size() <= 0)
            {
                return data;
            }
            if (website.adapters == null || website.adapters.size() <= 0)
            {
                return data;
            }
            data = website.getWdNodes();
        }
        catch (Exception e)
        {
            // Any exception is printed and leaves data null, which onPostExecute treats as no
            // categories.
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void onPostExecute(Object param)
    {
        if (param == null)
        {
            fragment.dismissProgress(true);
        }
        else
        {
            fragment.setCategories((List<AlbumNode>) param);
        }
    }
}
